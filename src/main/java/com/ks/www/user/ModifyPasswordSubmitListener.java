/*
 * Submit button for the change-password screen; a click hands the work to the activity's
 * submitChange.
 */
package com.ks.www.user;

import android.view.View;

class ModifyPasswordSubmitListener implements View.OnClickListener {

	final ModifyPasswordActivity activity;

	ModifyPasswordSubmitListener(ModifyPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitChange();
	}

}
