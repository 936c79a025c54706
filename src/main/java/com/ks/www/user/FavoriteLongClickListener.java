/*
 * Turns a long press on a favorite into a delete confirmation: it fills the dialog's static title,
 * message and confirm text, then shows it with a listener bound to the pressed entry.
 */
package com.ks.www.user;

import android.view.View;
import android.widget.AdapterView;

import com.ks.basic.GezitechAlertDialog;
import com.ks.www.entity.AdEntity;

class FavoriteLongClickListener implements AdapterView.OnItemLongClickListener {

	final MyFavoriteActivity activity;

	FavoriteLongClickListener(MyFavoriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		GezitechAlertDialog.title = "提示";
		GezitechAlertDialog.msg = "您确定要删除这个收藏么？";
		GezitechAlertDialog.confirm = "确定";
		// Same one-row offset as the item click listener.
		final AdEntity entry = (AdEntity) activity.adapter.getItem(position - 1);
		GezitechAlertDialog.show(activity.activity,
				new FavoriteDeleteConfirmListener(this, entry));
		// Returning true consumes the long press, so no ordinary click follows.
		return true;
	}
}
