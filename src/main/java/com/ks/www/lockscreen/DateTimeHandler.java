/*
 * Refreshes the lock screen's date and time labels from DateUtil whenever a message arrives.
 */
package com.ks.www.lockscreen;

import android.os.Handler;
import android.os.Message;

import com.ks.util.DateUtil;

class DateTimeHandler extends Handler {
	final LockScreenActivity activity;
	

	 DateTimeHandler(LockScreenActivity activity){
		this.activity = activity;
	}
	
	/**
	 * The message's what, arg and obj fields are not read, so any message sent here causes a full
	 * refresh.
	 */
	public void handleMessage(Message msg) {
		 activity.dateView.setText(DateUtil.getDate());
		 activity.timeView.setText(DateUtil.getTime());

	}
	
}
