/*
 * Opens the tapped favorite in the lock-screen web page activity, handing over its open URL, id
 * and name as the extras url, aid and adname.
 */
package com.ks.www.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ks.www.entity.AdEntity;
import com.ks.www.lockscreen.LockWebPageActivity;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener {

	final MyFavoriteActivity activity;

	FavoriteItemClickListener(MyFavoriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions run one ahead of adapter indexes, so row 1 reads adapter item 0.
		AdEntity entry = (AdEntity) activity.adapter.getItem(position - 1);
		Intent intent = new Intent(activity.activity,
				LockWebPageActivity.class);
		intent.putExtra("url", entry.openurl);
		intent.putExtra("aid", entry.id);
		intent.putExtra("adname", entry.name);
		activity.startActivity(intent);
	}

}
