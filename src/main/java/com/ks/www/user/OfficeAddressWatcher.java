/*
 * Keeps the user's office address in step with its edit field: after each change the whole current
 * text of that field is copied into the user object.
 */
package com.ks.www.user;

import android.text.Editable;
import android.text.TextWatcher;

class OfficeAddressWatcher implements TextWatcher {

	final UserProfileActivity activity;

	OfficeAddressWatcher(UserProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Reads the field itself rather than s, so the stored value is always the full text.
		activity.user.officeaddress = activity.officeAddressEdit
				.getText().toString();
	}

}
