/*
 * Applies an education picker result: it stores the selection map, parses the first key into the
 * user's education code and refreshes the shown text.
 */
package com.ks.www.user;

import com.ks.www.ui.callback.OptionCallback;

import java.util.HashMap;

class EducationOptionCallback implements OptionCallback {

	final UserProfileActivity activity;

	EducationOptionCallback(UserProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelected(HashMap<String, String> result) {
		activity.activity.educationMap = result;
		String[] keys = activity.educationMap.keySet().toArray(new String[0]);
		// An empty selection keeps the old code; a non-numeric key makes parseInt throw
		// NumberFormatException.
		if (keys.length >= 1) {
			activity.user.education = Integer.parseInt(keys[0]);
		}
		activity.updateEducationText();
	}

}
