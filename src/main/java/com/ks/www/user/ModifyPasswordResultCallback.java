/*
 * Closes the dialog on every outcome; a failure is toasted only when its code is "-1", while
 * success toasts the returned message and closes the password screen.
 */
package com.ks.www.user;

import com.ks.basic.GezitechAlertDialog;
import com.ks.model.callback.ResultCallback;

class ModifyPasswordResultCallback implements ResultCallback {

	final ModifyPasswordActivity activity;

	ModifyPasswordResultCallback(ModifyPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(String error, String reason) {
		GezitechAlertDialog.closeDialog();
		if (error.equals("-1")) {
			activity.activity.Toast(reason);
		}
	}

	@Override
	public void onSuccess(String result) {
		GezitechAlertDialog.closeDialog();
		activity.activity.Toast(result);
		activity.activity.finish();
	}

}
