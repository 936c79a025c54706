/*
 * Pull-to-refresh restarts the favorites at page 1, empties the adapter and reloads; the list
 * callback ends the refresh when that first page returns.
 */
package com.ks.www.user;

import com.ks.widget.MyListView;

class FavoriteRefreshListener implements MyListView.OnRefreshListener {

	final MyFavoriteActivity activity;

	FavoriteRefreshListener(MyFavoriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.pageIndex = 1;
		activity.adapter.clear();
		activity.loadFavorites();
	}

}
