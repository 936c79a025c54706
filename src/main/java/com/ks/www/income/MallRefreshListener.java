/*
 * Pull-to-refresh for the goods list: it resets page to 1 and calls loadGoods, so MallListCallback
 * clears the old goods.
 */
package com.ks.www.income;

import com.ks.widget.MyListView;

class MallRefreshListener implements MyListView.OnRefreshListener {

	MallRefreshListener(MallActivity activity) {
		this.activity = activity;
	}

	final MallActivity activity;

	@Override
	public void onRefresh() {
		this.activity.page = 1;
		this.activity.loadGoods();
	}
}
