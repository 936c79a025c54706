/*
 * Handles the login result: code "-1" toasts the reason and stays on the login screen, any other
 * code opens the home screen and finishes login so back does not return to it.
 */
package com.ks.www.user;

import android.content.Intent;

import com.ks.basic.GezitechAlertDialog;
import com.ks.model.callback.LoginCallback;
import com.ks.www.HomeActivity;

class LoginResultListener implements LoginCallback {

	final LoginActivity activity;

	LoginResultListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String code, String reason) {
		if (code.equals("-1")) {
			activity.Toast(reason);
		} else {
			activity.activity.startActivity(new Intent(activity.activity,
					HomeActivity.class));
			activity.activity.finish();
		}
		// The dialog is closed on both paths.
		GezitechAlertDialog.closeDialog();
	}
}
