/*
 * Applies an industry picker result: it stores the selection map, parses its first key into the
 * user's industry code and refreshes the text.
 */
package com.ks.www.user;

import com.ks.www.ui.callback.OptionCallback;

import java.util.HashMap;

class IndustryOptionCallback implements OptionCallback {

	final UserProfileActivity activity;

	IndustryOptionCallback(UserProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelected(HashMap<String, String> result) {
		activity.activity.industryMap = result;
		String[] keys = result.keySet().toArray(new String[0]);
		// An empty selection keeps the old code; a non-numeric key makes parseInt throw.
		if (keys.length >= 1) {
			activity.user.industry = Integer.parseInt(keys[0]);
		}
		activity.updateIndustryText();
	}

}
