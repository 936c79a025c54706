/*
 * Drives load-more paging for the favorites: each request advances pageIndex and then loads that
 * page, and the list callback steps the index back if the load fails.
 */
package com.ks.www.user;

import com.ks.widget.MyListView;

class FavoriteLoadMoreListener implements MyListView.OnMoreListener {

	final MyFavoriteActivity activity;

	FavoriteLoadMoreListener(MyFavoriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(int firstVisibleItem, int visibleItemCount,
			int totalItemCount, int scrollState) {
	}

	@Override
	public void onMore() {
		activity.pageIndex++;
		activity.loadFavorites();
	}

}
