/*
 * Switches from registration to login: it starts the login screen and finishes the register screen
 * so back does not return to it.
 */
package com.ks.www.user;

import android.content.Intent;
import android.view.View;

class RegisterLoginClickListener implements View.OnClickListener {

	final RegisterActivity activity;

	RegisterLoginClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.activity.startActivity(new Intent(activity.activity,
				LoginActivity.class));
		activity.activity.finish();
	}
}
