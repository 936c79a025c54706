/*
 * Reports the result of removing a favorite: both paths close the dialog and toast the returned
 * text, and success also empties the adapter and reloads from page 1 so the entry disappears.
 */
package com.ks.www.user;

import com.ks.basic.GezitechAlertDialog;
import com.ks.model.callback.ResultCallback;

class FavoriteRemoveCallback implements ResultCallback {

	final MyFavoriteActivity activity;

	FavoriteRemoveCallback(MyFavoriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(String error, String reason) {
		GezitechAlertDialog.closeDialog();
		activity.activity.Toast(reason);
	}

	@Override
	public void onSuccess(String result) {
		GezitechAlertDialog.closeDialog();
		activity.activity.Toast(result);
		activity.pageIndex = 1;
		activity.adapter.clear();
		activity.loadFavorites();
	}

}
