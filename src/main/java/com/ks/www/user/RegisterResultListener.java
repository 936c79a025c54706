/*
 * Handles the registration result: code "-1" toasts the reason and stays put, any other code opens
 * the home screen and finishes registration; the dialog is closed either way.
 */
package com.ks.www.user;

import android.content.Intent;

import com.ks.basic.GezitechAlertDialog;
import com.ks.model.callback.LoginCallback;
import com.ks.www.HomeActivity;

class RegisterResultListener implements LoginCallback {

	final RegisterActivity activity;

	RegisterResultListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String code, String reason) {
		if (code.equals("-1")) {
			activity.Toast(reason);
		} else {
			activity.activity.startActivity(new Intent(activity.activity, HomeActivity.class));
			activity.activity.finish();
		}
		GezitechAlertDialog.closeDialog();
	}
}
