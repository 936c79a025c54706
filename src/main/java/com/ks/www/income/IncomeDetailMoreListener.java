package com.ks.www.income;

import com.ks.widget.MyListView;

/**
 * Advances the page and loads more of the same type; a failed request rolls the page back.
 */
class IncomeDetailMoreListener implements MyListView.OnMoreListener {

	IncomeDetailMoreListener(
			IncomeRecordDetailActivity paramIncomeRecordDetailActivity) {
		this.activity = paramIncomeRecordDetailActivity;
	}

	final IncomeRecordDetailActivity activity;

	@Override
	public void onScroll(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
	}

	@Override
	public void onMore() {
		this.activity.page += 1;
		this.activity.loadData();
	}
}
