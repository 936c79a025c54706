/*
 * Keeps the activity user's age in step with the age field after each edit, reading the field's
 * text directly rather than the passed Editable; the two earlier callbacks are empty.
 */
package com.ks.www.user;

import android.text.Editable;
import android.text.TextWatcher;

class AgeWatcher implements TextWatcher {
	final  UserProfileActivity activity;
	AgeWatcher(UserProfileActivity activity){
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
		String text = activity.ageEdit.getText().toString();
		// An empty field stands for an unset age
		activity.user.age = text.length() == 0 ? 0 : Integer.parseInt(text);
	}
}
