/*
 * Shows the user's ads in a MyListView with refresh and load-more listeners, fetching pages from
 * AdApi filtered by the current user's ad types, sex, age and city.
 */
package com.ks.www;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ks.basic.GezitechActivity;
import com.ks.basic.GezitechAlertDialog;
import com.ks.entity.User;
import com.ks.service.GezitechService;
import com.ks.service.api.AdApi;
import com.ks.widget.MyListView;
import com.ks.www.adapter.AdListAdapter;

/**
 * 我的广告
 * 
 */
public class AdListActivity extends GezitechActivity implements View.OnClickListener {

	private AdListActivity activity = this;
	private User user;
	/**
	 * Page number passed to loadAds, starting at 1. It is package-visible, like adapter, listView
	 * and loadAds, so helper classes in this package can reach it.
	 */
	int page = 1;

	AdListAdapter adapter;
	MyListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_adlist);
		super.onCreate(savedInstanceState);

		initViews();
	}

	private void initViews() {
		user = GezitechService.getInstance().getCurrentUser();
		// 返回
		Button backButton = (Button) findViewById(R.id.adlist_back);
		backButton.setOnClickListener(activity);

		listView = (MyListView) findViewById(R.id.list_adlist);
		adapter = new AdListAdapter(activity);
		listView.setAdapter(adapter);
		listView.setonRefreshListener(new AdListRefreshListener(this));
		listView.setOnMoreListener(new AdListLoadMoreListener(this));

		// 刷新
		loadAds();
	}

	/**
	 * Shows a loading dialog, then requests 20 ads ordered by ctime descending. It needs a
	 * non-null current user, whose fields are read directly.
	 */
	final void loadAds() {
		GezitechAlertDialog.loadDialog(activity);
		AdApi.getInstance().loadAdList(user.typeids, page, "ctime", "desc", 20, user.sex, user.age,
				user.cityid, true, new AdListCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.adlist_back:
			this.finish();
			break;
		default:
			break;
		}
	}

}
