package com.ks.www.income;

import com.ks.widget.MyListView;

/**
 * Advances the page and loads more of the same type; a failed request rolls the page back.
 */
class IncomeDetailMoreListener implements MyListView.OnMoreListener {

	IncomeDetailMoreListener(
			IncomeRecordDetailActivity activity) {
		this.activity = activity;
	}

	final IncomeRecordDetailActivity activity;

	@Override
	public void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount, int scrollState) {
	}

	@Override
	public void onMore() {
		this.activity.page += 1;
		this.activity.loadData();
	}
}
