/*
 * Receives the hobby list: each path first closes the dialog, then success stores the items as the
 * hobby choices and opens the hobby picker.
 */
package com.ks.www.user;

import com.ks.basic.GezitechAlertDialog;
import com.ks.model.callback.DataCallback;
import com.ks.model.Item;

import java.util.ArrayList;

class UserProfileRequestCallback implements DataCallback {

	final UserProfileActivity activity;

	UserProfileRequestCallback(UserProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(String code, String reason) {
		GezitechAlertDialog.closeDialog();
		if (code.equals("-1"))
			activity.activity.Toast(reason);
	}

	@Override
	public void onSuccess(ArrayList<Item> data) {
		GezitechAlertDialog.closeDialog();
		// A null list toasts "failed to get data", while an empty list still opens the picker.
		if (data != null) {
			activity.hobbyList = data;
			activity.showHobbyDialog();
		} else {
			activity.activity.Toast("获取数据失败！");
		}
	}
}
