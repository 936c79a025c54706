/*
 * Pull-to-refresh handler for the exchange record list: it resets the shared page to 1 and
 * reloads, so the callback treats the result as a first page.
 */
package com.ks.www.income;

import com.ks.widget.MyListView;

class GoodsExchangeRefreshListener implements MyListView.OnRefreshListener {

	GoodsExchangeRefreshListener(GoodsExchangeActivity activity) {
		this.activity = activity;
	}

	final GoodsExchangeActivity activity;

	@Override
	public void onRefresh() {
		this.activity.page = 1;
		this.activity.loadData();
	}
}
