/*
 * Handles a choice in the city picker: the selection map replaces the activity's cityMap and its
 * first key becomes the user's cityid. When that id exists in the local option table, a loading
 * dialog is shown and the city's areas are requested, with the reply going to CityLoadCallback.
 * The area label is refreshed immediately in every case, before any areas arrive.
 */
package com.ks.www.user;

import com.ks.basic.GezitechAlertDialog;
import com.ks.service.api.UserService;
import com.ks.www.dialog.OptionDialog;
import com.ks.www.entity.OptionEntity;

import java.util.ArrayList;
import java.util.HashMap;

class CitySelectListener implements OptionDialog.OnSelectedListener {
	final UserProfileActivity activity;
	CitySelectListener(UserProfileActivity activity){
		this.activity=activity;
	}
	@Override
	public void onSelected(HashMap<String, String> data) {
		activity.activity.cityMap = data;
		// Keys are option ids held as strings; an empty selection leaves cityid unchanged but
		// still replaces cityMap, so the label falls back to its prompt.
		String[] keys = data.keySet().toArray(new String[0]);
		if (keys.length >= 1) {
			int cityid = Integer
					.parseInt(keys[0]);
			activity.user.cityid = cityid;
			ArrayList<OptionEntity> cities = activity.dao
					.query("id=" + cityid,
							1, "id asc");

			// A city known locally may have areas below it; load them
			if (cities != null && cities.size() > 0) {
				GezitechAlertDialog
						.loadDialog(activity.activity);
				UserService.getInstance()
						.getCities(
								cityid,
								new CityLoadCallback(this));
			}
		}

		activity.updateAreaText();
	}
}
