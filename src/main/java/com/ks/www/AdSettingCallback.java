/*
 * Handles the category request for AdSettingActivity: it closes the loading dialog, stores the
 * returned categories and opens the category dialog, or toasts an error.
 */
package com.ks.www;

import com.ks.basic.GezitechAlertDialog;
import com.ks.model.callback.DataCallback;
import com.ks.model.Item;

import java.util.ArrayList;

class AdSettingCallback implements DataCallback {

    final AdSettingActivity activity;

    AdSettingCallback(AdSettingActivity adSettingActivity) {
        activity = adSettingActivity;
    }

    @Override
    public void onFailure(String code, String msg) {
        GezitechAlertDialog.closeDialog();
        // Only failures with code "-1" are shown; any other code just closes the dialog.
        if(code.equals("-1"))
            activity.Toast(msg);
    }

    @Override
    public void onSuccess(ArrayList<Item> items) {
        GezitechAlertDialog.closeDialog();
        // A null list is reported as a failure instead of opening the dialog.
        if(items != null)
        {
            activity.categories = items;
            activity.showCategoryDialog();
        } else
        {
            activity.Toast("获取数据失败！");
        }
    }
}
