/*
 * Back button for the forgotten-password screen; a click finishes that activity.
 */
package com.ks.www.user;

import android.view.View;

class ForgetPasswordBackListener implements View.OnClickListener {

	final ForgetPasswordActivity activity;

	ForgetPasswordBackListener(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
