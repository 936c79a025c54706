/*
 * Back button for the change-password screen; a click finishes that activity.
 */
package com.ks.www.user;

import android.view.View;

class ModifyPasswordBackListener implements View.OnClickListener {

	final ModifyPasswordActivity activity;

	ModifyPasswordBackListener(ModifyPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
