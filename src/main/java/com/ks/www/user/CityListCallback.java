/*
 * Receives the top-level city list requested on the first tap of the area row, closes the loading
 * dialog, then stores the list on the activity so later taps skip the request, and opens the city
 * picker.
 */
package com.ks.www.user;

import com.ks.model.Item;
import com.ks.model.callback.DataCallback;
import com.ks.basic.GezitechAlertDialog;

import java.util.ArrayList;

class CityListCallback implements DataCallback {
	final UserProfileActivity activity;
	CityListCallback(UserProfileActivity activity){
		this.activity=activity;
	}
	@Override
	public void onFailure(String errorCode, String errorMessage) {
		GezitechAlertDialog.closeDialog();
		// Only error code "-1" is shown to the user; any other failure just closes the dialog.
		if (errorCode.equals("-1")) {
			activity.activity.Toast(errorMessage);
		}
	}

	@Override
	public void onSuccess(ArrayList<Item> data) {
		GezitechAlertDialog.closeDialog();
		if (data != null) {
			activity.cityList = data;
			activity.showCityDialog();
		} else {
			activity.activity.Toast("获取数据失败！");
		}
	}
}
