/*
 * Copies the phone field's text into the activity user's phone after every edit, so the saved
 * profile carries the last typed number.
 */
package com.ks.www.user;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneWatcher implements TextWatcher {
	final UserProfileActivity activity;
	PhoneWatcher(UserProfileActivity activity){
		this.activity=activity;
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
		activity.user.phone = activity.phoneEdit.getText().toString();
	}
}
