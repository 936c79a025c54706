/*
 * Receives revenue detail pages for IncomeRecordDetailActivity and applies them to its adapter and
 * listView, with the same page rules as the other list screens.
 */
package com.ks.www.income;

import com.ks.basic.GezitechAlertDialog;
import com.ks.model.Item;
import com.ks.model.callback.DataCallback;

import java.util.ArrayList;

class IncomeDetailCallback implements DataCallback {

	IncomeDetailCallback(IncomeRecordDetailActivity activity) {
		this.activity = activity;
	}

	final IncomeRecordDetailActivity activity;

	@Override
	public void onFailure(String code, String msg) {
		GezitechAlertDialog.closeDialog();
		this.activity.listView.onRefreshComplete();
		this.activity.listView.setMoreState(1);
		// Undoes the increment made before the request, so a later more request retries the same
		// page; a message shows only for code "-1".
		this.activity.page -= 1;
		if (code.equals("-1"))
			this.activity.Toast(msg);
	}

	@Override
	public void onSuccess(ArrayList<Item> items) {
		GezitechAlertDialog.closeDialog();
		int count = items.size();
		// Page 1 means a first load or refresh; existing rows are cleared only if the new page has
		// items.
		if (this.activity.page == 1) {
			if (count > 0)
				this.activity.adapter.clear();
			this.activity.listView.onRefreshComplete();
		}
		// 10 matches pageSize in the activity, so a short page, such as 3 items, sets more state
		// -1.
		if (count >= 10) {
			this.activity.listView.setMoreState(1);
		} else if (count < 10) {
			this.activity.listView.setMoreState(-1);
		}
		this.activity.adapter.addItems(items, false);
	}
}
