/*
 * Lists the user's saved ads using the shared ad-list layout, with a title and a visible clear
 * button. The list supports long-press, item click, pull-to-refresh and load-more, each through
 * its own listener object that receives this activity. loadFavorites fetches the page in
 * pageIndex, and clearFavorites deletes by id. Both show the loading dialog and hand the reply to
 * a callback class. pageIndex starts at 1 and is package-visible, so those listeners and callbacks
 * can read or change it.
 */
package com.ks.www.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ks.basic.GezitechActivity;
import com.ks.basic.GezitechAlertDialog;
import com.ks.service.api.UserService;
import com.ks.widget.MyListView;
import com.ks.www.R;
import com.ks.www.adapter.AdListAdapter;

public class MyFavoriteActivity extends GezitechActivity implements View.OnClickListener {
	MyListView listView;
	AdListAdapter adapter;
	MyFavoriteActivity activity = this;
	int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_adlist);
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews() {
		((Button) findViewById(R.id.adlist_back)).setOnClickListener(activity);
		((TextView) findViewById(R.id.adlist_title)).setText("我的收藏");
		Button clearButton = (Button) findViewById(R.id.btn_adlist_clear);
		clearButton.setVisibility(View.VISIBLE);
		clearButton.setOnClickListener(activity);
		listView = (MyListView) findViewById(R.id.list_adlist);
		adapter = new AdListAdapter(activity);
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(new FavoriteLongClickListener(this));
		listView.setOnItemClickListener(new FavoriteItemClickListener(this));
		listView.setonRefreshListener(new FavoriteRefreshListener(this));
		listView.setOnMoreListener(new FavoriteLoadMoreListener(this));
		// The first page is requested as soon as the views are wired.
		loadFavorites();
	}

	final void loadFavorites() {
		GezitechAlertDialog.loadDialog(activity);
		// Requests page pageIndex with 10 items per page, sorted by "id" in "desc" order.
		UserService.getInstance().getPersonalCollect(pageIndex, "id", "desc",
				10, new FavoriteListCallback(this));
	}

	final void clearFavorites(String id) {
		GezitechAlertDialog.loadDialog(activity);
		UserService.getInstance().deleteCollect(id,
				new FavoriteRemoveCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.adlist_back:
			finish();
			break;
		case R.id.btn_adlist_clear:
			// The clear button passes the id "-1" rather than the id of a single item.
			clearFavorites("-1");
			break;
		}
	}
}
