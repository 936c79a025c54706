/*
 * Ends a collect request started from the web page screen. On success and on failure alike it
 * closes the loading dialog and shows the returned message as a toast.
 */
package com.ks.www.lockscreen;

import com.ks.basic.GezitechAlertDialog;
import com.ks.model.callback.MessageCallback;

class WebCollectCallback implements MessageCallback {
	final LockWebPageActivity activity;
	
	WebCollectCallback(LockWebPageActivity activity){
		this.activity = activity;
	}
	

		@Override
			public void onFailure(String code, String msg) {
				GezitechAlertDialog.closeDialog();
				activity.Toast(msg);
			}
			@Override
			public void onSuccess(String msg) {
				GezitechAlertDialog.closeDialog();
				activity.Toast(msg);
			}
	
}
