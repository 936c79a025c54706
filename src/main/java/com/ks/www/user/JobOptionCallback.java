/*
 * Applies a job picker result: it stores the map as the position selection, parses its first key
 * into the user's job code and refreshes the position text.
 */
package com.ks.www.user;

import com.ks.www.ui.callback.OptionCallback;

import java.util.HashMap;

class JobOptionCallback implements OptionCallback {

	final UserProfileActivity activity;

	JobOptionCallback(UserProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelected(HashMap<String, String> result) {
		activity.activity.positionMap = result;
		String[] keys = result.keySet().toArray(new String[0]);
		if (keys.length >= 1) {
			activity.user.job = Integer.parseInt(keys[0]);
		}
		activity.updatePositionText();
	}

}
