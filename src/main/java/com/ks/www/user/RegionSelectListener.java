/*
 * Handles a choice in the area picker: the selection replaces cityMap and its first key overwrites
 * the user's cityid, replacing the city id set earlier, then the area label is refreshed.
 */
package com.ks.www.user;

import com.ks.www.dialog.OptionDialog;

import java.util.HashMap;

class RegionSelectListener implements OptionDialog.OnSelectedListener {
	final UserProfileActivity activity;
	RegionSelectListener(UserProfileActivity activity){
		this.activity=activity;
	}
	@Override
	public void onSelected(HashMap<String, String> data) {
		activity.activity.cityMap = data;

		String[] keys = data.keySet().toArray(new String[0]);
		if (keys.length >= 1) {
			int areaid = Integer.parseInt(keys[0]);
			activity.user.cityid = areaid;
		}
		activity.updateAreaText();
	}
}
