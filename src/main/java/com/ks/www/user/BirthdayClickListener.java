/*
 * Opens the activity's shared date picker when the birthday row it is registered on is tapped.
 */
package com.ks.www.user;

import android.view.View;

class BirthdayClickListener implements View.OnClickListener {
	final  UserProfileActivity activity;
	BirthdayClickListener(UserProfileActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.datePicker.show();
	}
}
