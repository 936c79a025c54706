/*
 * Receives the areas below a chosen city, requested by CitySelectListener, closes the loading
 * dialog and opens the area picker with them.
 */
package com.ks.www.user;

import com.ks.model.Item;
import com.ks.model.callback.DataCallback;
import com.ks.basic.GezitechAlertDialog;

import java.util.ArrayList;

class CityLoadCallback implements DataCallback {
	final CitySelectListener parent;
	CityLoadCallback(CitySelectListener parent){
		this.parent=parent;
	}
	@Override
	public void onFailure(String errorCode, String errorMessage) {
		GezitechAlertDialog.closeDialog();
		// Only error code "-1" produces a toast; the list is not cached, so each city choice loads
		// again.
		if (errorCode.equals("-1")) {
			parent.activity.activity.Toast(errorMessage);
		}
	}

	@Override
	public void onSuccess(ArrayList<Item> data) {
		GezitechAlertDialog.closeDialog();
		if (data != null) {
			parent.activity.showAreaDialog(data);
		} else {
			parent.activity.activity.Toast("获取数据失败！");
		}
	}
}
