/*
 * Handles the result of ContactActivity's request. Success closes the loading dialog, toasts the
 * reply and finishes the screen; failure closes the dialog, shows the message only for code "-1"
 * and keeps the screen open.
 */
package com.ks.www;

import com.ks.basic.GezitechAlertDialog;
import com.ks.model.callback.MessageCallback;

class ContactCallback implements MessageCallback
{

    final ContactActivity activity;

    ContactCallback(ContactActivity contactActivity)
    {
        activity = contactActivity;
    }

    @Override
    public void onFailure(String code, String msg)
    {
    	GezitechAlertDialog.closeDialog();
        if(code.equals("-1"))
            activity.Toast(msg);
    }

    @Override
    public void onSuccess(String msg)
    {
    	GezitechAlertDialog.closeDialog();
        activity.Toast(msg);
        activity.finish();
    }
}
