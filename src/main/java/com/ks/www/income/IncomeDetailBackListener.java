/*
 * Back-button listener for IncomeRecordDetailActivity; a click finishes the activity it was built
 * with.
 */
package com.ks.www.income;

import android.view.View;

class IncomeDetailBackListener implements View.OnClickListener {

	IncomeDetailBackListener(IncomeRecordDetailActivity activity) {
		this.activity = activity;
	}

	final IncomeRecordDetailActivity activity;

	public void onClick(View v) {
		this.activity.finish();
	}
}
