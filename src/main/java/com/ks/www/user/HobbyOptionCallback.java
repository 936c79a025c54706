/*
 * Applies a hobby picker result, which may hold several choices: it stores the map, joins every
 * selected key with "," into the user's hobby field and refreshes the text.
 */
package com.ks.www.user;

import com.ks.www.ui.callback.OptionCallback;
import com.ks.util.FileNameUtil;

import java.util.HashMap;

class HobbyOptionCallback implements OptionCallback {

	final UserProfileActivity activity;

	HobbyOptionCallback(UserProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelected(HashMap<String, String> result) {
		activity.activity.hobbyMap = result;
		String[] keys = activity.hobbyMap.keySet().toArray(new String[0]);
		activity.user.hobby = FileNameUtil.join(keys, ",");
		activity.updateHobbyText();
	}

}
