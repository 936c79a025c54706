package com.ks.www.income;

import com.ks.basic.GezitechAlertDialog;
import com.ks.model.Item;
import com.ks.model.callback.DataCallback;

import java.util.ArrayList;

/**
 * Fills the income detail list, replacing rows on page 1 and appending on later pages.
 */
class IncomeDetailCallback implements DataCallback {

	IncomeDetailCallback(IncomeRecordDetailActivity paramIncomeRecordDetailActivity) {
		this.activity = paramIncomeRecordDetailActivity;
	}

	final IncomeRecordDetailActivity activity;

	@Override
	public void onFailure(String paramString1, String paramString2) {
		GezitechAlertDialog.closeDialog();
		this.activity.listView.onRefreshComplete();
		this.activity.listView.setMoreState(1);
		this.activity.page -= 1;
		// Only failure code "-1" shows the message.
		if (paramString1.equals("-1"))
			this.activity.Toast(paramString2);
	}

	@Override
	public void onSuccess(ArrayList<Item> paramArrayList) {
		GezitechAlertDialog.closeDialog();
		int i = paramArrayList.size();
		// Clearing needs at least one new row, so an empty first page leaves the old rows visible.
		if (this.activity.page == 1) {
			if (i > 0)
				this.activity.adapter.clear();
			this.activity.listView.onRefreshComplete();
		}
		// Ten rows, matching the page size, leave more-loading on; fewer turn it off.
		if (i >= 10) {
			this.activity.listView.setMoreState(1);
		} else if (i < 10) {
			this.activity.listView.setMoreState(-1);
		}
		this.activity.adapter.addItems(paramArrayList, false);
	}
};
