package com.ks.www.income;

import com.ks.widget.MyListView;

/**
 * Loads the next goods page; page grows before the request returns and a failure rolls it back.
 */
class MallMoreListener implements MyListView.OnMoreListener {

	MallMoreListener(MallActivity activity) {
		this.activity = activity;
	}

	final MallActivity activity;

	@Override
	public void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount, int scrollState) {
	}

	@Override
	public void onMore() {
		this.activity.page += 1;
		this.activity.loadGoods();
	}
}
