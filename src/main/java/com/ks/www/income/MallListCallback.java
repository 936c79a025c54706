/*
 * Applies a goods list response to MallActivity's goodsAdapter and listView.
 */
package com.ks.www.income;

import com.ks.basic.GezitechAlertDialog;
import com.ks.model.Item;
import com.ks.model.callback.DataCallback;

import java.util.ArrayList;

class MallListCallback implements DataCallback {

	MallListCallback(MallActivity activity) {
		this.activity = activity;
	}

	final MallActivity activity;

	@Override
	public void onFailure(String code, String msg) {
		GezitechAlertDialog.closeDialog();
		this.activity.listView.onRefreshComplete();
		this.activity.listView.setMoreState(1);
		// Reverts the page increment made by MallMoreListener, so the same page is requested on
		// the next more; only code "-1" shows a toast.
		this.activity.page -= 1;
		if (code.equals("-1"))
			this.activity.Toast(msg);
	}

	@Override
	public void onSuccess(ArrayList<Item> items) {
		int count = items.size();
		GezitechAlertDialog.closeDialog();
		// Unlike the record callbacks, page 1 clears the adapter even when the response is empty,
		// so a refresh that returns nothing empties the list.
		if (this.activity.page == 1) {
			this.activity.goodsAdapter.clear();
			this.activity.listView.onRefreshComplete();
		}
		// 10 equals the page size in loadGoods; for example, 4 items sets more state -1.
		if (count >= 10) {
			this.activity.listView.setMoreState(1);
		} else if (count < 10) {
			this.activity.listView.setMoreState(-1);
		}
		this.activity.goodsAdapter.addItems(items, false);
	}
}
