/*
 * Handles the exchange-record response for GoodsExchangeActivity by closing the loading dialog and
 * updating the list's rows, refresh state and more state.
 */
package com.ks.www.income;

import com.ks.basic.GezitechAlertDialog;
import com.ks.model.Item;
import com.ks.model.callback.DataCallback;

import java.util.ArrayList;

class GoodsExchangeCallback implements DataCallback {
	final GoodsExchangeActivity activity;

	GoodsExchangeCallback(GoodsExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(String code, String msg) {
		GezitechAlertDialog.closeDialog();
		this.activity.list.onRefreshComplete();
		this.activity.list.setMoreState(1);
		// Undoes the increment made by the more listener, so the next more request asks for the
		// same page again; only code "-1" shows the message.
		this.activity.page -= 1;
		if (code.equals("-1"))
			this.activity.Toast(msg);
	}

	@Override
	public void onSuccess(ArrayList<Item> items) {
		int count = items.size();
		GezitechAlertDialog.closeDialog();
		// A page-1 result replaces the rows, but only when it has items, so an empty refresh keeps
		// the old rows on screen.
		if (this.activity.page == 1) {
			if (count > 0)
				this.activity.adapter.clear();
			this.activity.list.onRefreshComplete();
		}
		// 10 is the page size passed in loadData; a full page sets more state 1, while a short
		// one, such as 7 items, sets -1.
		if (count >= 10) {
			this.activity.list.setMoreState(1);
		} else if (count < 10) {
			this.activity.list.setMoreState(-1);
		}
		this.activity.adapter.addItems(items, false);
	}
}
