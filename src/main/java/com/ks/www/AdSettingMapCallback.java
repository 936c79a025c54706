/*
 * Receives the types confirmed in HobbyDialog and stores the map on AdSettingActivity before
 * calling submitSelectedTypes, so the field holds this selection when submission runs.
 */
package com.ks.www;

import com.ks.www.dialog.HobbyDialog;

import java.util.HashMap;

class AdSettingMapCallback implements HobbyDialog.OnConfirmListener {

    final AdSettingActivity activity;

    AdSettingMapCallback(AdSettingActivity adSettingActivity) {
        activity = adSettingActivity;
    }

    @Override
    public void onConfirm(HashMap<String, String> result) {
        activity.selectedTypes = result;
        activity.submitSelectedTypes();
    }
}
