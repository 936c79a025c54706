package com.ks.www.income;

import com.ks.widget.MyListView;

/**
 * Load-more advances one page; the callback appends the results.
 */
class GoodsExchangeMoreListener implements MyListView.OnMoreListener { 

    GoodsExchangeMoreListener(GoodsExchangeActivity paramGoodsExchangeActivity) {
    	this.activity = paramGoodsExchangeActivity;
    }

	@Override
	public void onScroll(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
	}

	final GoodsExchangeActivity activity;

	@Override
	public void onMore() {
		// Page is advanced before the request; a failed request rolls it back.
		this.activity.page += 1;
		this.activity.loadData();
	}
}
