package com.ks.www.income;

import com.ks.widget.MyListView;

/**
 * Loads the next goods page; page grows before the request returns and a failure rolls it back.
 */
class MallMoreListener implements MyListView.OnMoreListener {

	MallMoreListener(MallActivity paramMallActivity) {
		this.activity = paramMallActivity;
	}

	final MallActivity activity;

	@Override
	public void onScroll(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
	}

	@Override
	public void onMore() {
		this.activity.page += 1;
		this.activity.loadGoods();
	}
}
