package com.ks.www.income;

import android.view.View;

/**
 * Back button for the detail screen; it finishes the activity.
 */
class IncomeDetailBackListener implements View.OnClickListener {

	IncomeDetailBackListener(IncomeRecordDetailActivity paramIncomeRecordDetailActivity) {
		this.activity = paramIncomeRecordDetailActivity;
	}

	final IncomeRecordDetailActivity activity;

	public void onClick(View paramView) {
		this.activity.finish();
	}
}
