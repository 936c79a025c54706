/*
 * Refresh handler for the revenue detail list: it resets the activity's page to 1 and calls
 * loadData, so the callback starts the list over.
 */
package com.ks.www.income;

import com.ks.widget.MyListView;

class IncomeDetailRefreshListener implements MyListView.OnRefreshListener {

	IncomeDetailRefreshListener(
			IncomeRecordDetailActivity activity) {
		this.activity = activity;
	}

	final IncomeRecordDetailActivity activity;

	@Override
	public void onRefresh() {
		this.activity.page = 1;
		this.activity.loadData();
	}
}
