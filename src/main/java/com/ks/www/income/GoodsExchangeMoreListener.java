package com.ks.www.income;

import com.ks.widget.MyListView;

/**
 * Load-more advances one page; the callback appends the results.
 */
class GoodsExchangeMoreListener implements MyListView.OnMoreListener { 

    GoodsExchangeMoreListener(GoodsExchangeActivity activity) {
    	this.activity = activity;
    }

	@Override
	public void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount, int scrollState) {
	}

	final GoodsExchangeActivity activity;

	@Override
	public void onMore() {
		// Page is advanced before the request; a failed request rolls it back.
		this.activity.page += 1;
		this.activity.loadData();
	}
}
