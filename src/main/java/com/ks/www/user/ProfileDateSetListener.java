/*
 * Stores the date picked for the birthday and refreshes its text.
 */
package com.ks.www.user;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class ProfileDateSetListener implements DatePickerDialog.OnDateSetListener {

	final UserProfileActivity activity;

	ProfileDateSetListener(UserProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		activity.birthYear = year;
		// DatePicker months are zero-based, so March arrives as 2 and is stored that way.
		activity.birthMonth = month;
		activity.birthDay = day;
		activity.updateBirthdayText();
	}

}
