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
    public void onFailure(String s, String s1)
    {
    	GezitechAlertDialog.closeDialog();
        // A failure keeps the screen open; only code "-1" shows its message.
        if(s.equals("-1"))
            activity.activity.Toast(s1);
    }

    @Override
    public void onSuccess(String s)
    {
    	GezitechAlertDialog.closeDialog();
        activity.activity.Toast(s);
        // Close the screen only after a successful send.
        activity.finish();
    }
}
