/*
 * Click handler that opens the login screen and finishes the current StartScreensActivity, so
 * pressing Back from login does not return to the guide pages.
 */
package com.ks.www.start;

import android.content.Intent;
import android.view.View;

import com.ks.www.user.LoginActivity;

class LoginClickListener implements View.OnClickListener {
	final StartScreensActivity activity;

	LoginClickListener(StartScreensActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, LoginActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
