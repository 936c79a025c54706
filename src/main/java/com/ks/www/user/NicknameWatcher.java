/*
 * Copies the name field's text into the activity user's nickname after every edit; the two earlier
 * callbacks are empty.
 */
package com.ks.www.user;

import android.text.Editable;
import android.text.TextWatcher;

class NicknameWatcher implements TextWatcher {
	final UserProfileActivity activity;
	NicknameWatcher(UserProfileActivity activity){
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
		activity.user.nickname = activity.nameEdit.getText().toString();
	}
}
