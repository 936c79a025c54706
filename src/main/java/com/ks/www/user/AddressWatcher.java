/*
 * Copies the address field's text into the activity's shared user object after every edit, so the
 * next profile save sends whatever the field last held; the other two callbacks do nothing.
 */
package com.ks.www.user;

import android.text.Editable;
import android.text.TextWatcher;

class AddressWatcher implements TextWatcher {
	final UserProfileActivity activity;
	AddressWatcher(UserProfileActivity activity){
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
		activity.user.address = activity.addressEdit.getText().toString();
	}
}
