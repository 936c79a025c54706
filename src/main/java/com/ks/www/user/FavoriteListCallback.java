package com.ks.www.user;

import com.ks.basic.GezitechAlertDialog;
import com.ks.model.callback.DataCallback;
import com.ks.model.Item;

import java.util.ArrayList;

class FavoriteListCallback implements DataCallback {

	final MyFavoriteActivity activity;

	FavoriteListCallback(MyFavoriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(String code, String reason) {
		GezitechAlertDialog.closeDialog();
		activity.listView.onRefreshComplete();
		// Load state 1 leaves load-more enabled so the user can retry the same page after a failure.
		activity.listView.setMoreState(1);
		activity.pageIndex -= 1;
		if (code.equals("-1")) {
			activity.Toast(reason);
		}
	}

	@Override
	public void onSuccess(ArrayList<Item> data) {
		// data is dereferenced without a null check, so it must be non-null here.
		int size = data.size();
		GezitechAlertDialog.closeDialog();
		if (activity.pageIndex == 1) {
			if (size > 0) {
				// On page 1 the old rows are cleared only when new rows arrived, keeping the list
				// if the fresh page is empty.
				activity.adapter.clear();
			}
			activity.listView.onRefreshComplete();
		}
		// a full page of 10 means more may follow
		if (size >= 10) {
			activity.listView.setMoreState(1);
		} else if (size < 10)
			activity.listView.setMoreState(-1);
		activity.adapter.addItems(data, false);
	}
}
