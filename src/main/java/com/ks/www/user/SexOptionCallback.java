/*
 * Applies a sex picker result by parsing the first selected key into the user's sex code, then
 * refreshes the text; unlike the other pickers it stores no selection map.
 */
package com.ks.www.user;

import com.ks.www.ui.callback.OptionCallback;

import java.util.HashMap;

class SexOptionCallback implements OptionCallback {

	final UserProfileActivity activity;

	SexOptionCallback(UserProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelected(HashMap<String, String> result) {
		String[] keys = result.keySet().toArray(new String[0]);
		if (keys.length >= 1) {
			activity.user.sex = Integer.parseInt(keys[0]);
		}
		activity.updateSexText();
	}

}
