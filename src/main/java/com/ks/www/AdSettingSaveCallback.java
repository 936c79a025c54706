/*
 * Finishes saving the selected types. On success it closes the dialog, shows the server message,
 * writes the chosen type names into typeText and saves the type ids onto the stored User. A
 * failure only closes the dialog.
 */
package com.ks.www;

import com.ks.basic.GezitechAlertDialog;
import com.ks.model.callback.ResultCallback;
import com.ks.entity.User;
import com.ks.service.db.EntityDao;
import com.ks.util.FileNameUtil;

class AdSettingSaveCallback implements ResultCallback {

    final AdSettingActivity activity;
    private final String typeIds;

    AdSettingSaveCallback(AdSettingActivity adSettingActivity, String typeIds) {
        activity = adSettingActivity;
        this.typeIds = typeIds;
    }

    @Override
    public void onFailure(String code, String msg) {
        GezitechAlertDialog.closeDialog();
        if(code.equals("-1"))
            activity.Toast(msg);
    }

    @Override
    public void onSuccess(String msg) {
        GezitechAlertDialog.closeDialog();
        activity.Toast(msg);
        // The names are the values of selectedTypes joined with commas, so two values give "A,B";
        // their order follows the HashMap's iteration.
        String[] names = activity.selectedTypes.values().toArray(new String[0]);
        activity.typeText.setText(FileNameUtil.join(names, ","));
        // The ids passed to the constructor, not the names, are the ones persisted on the user
        // record.
        EntityDao<User> dao = new EntityDao<>(User.class);
        activity.user.typeids = typeIds;
        dao.save(activity.user);
        dao.close();
    }
}
