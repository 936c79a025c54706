/*
 * Registered by the lock service for outgoing calls. On any other action it attaches phoneListener
 * to TelephonyManager for call-state changes, and that listener writes callState back here.
 */
package com.ks.service;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

public class GezitechReceiver extends android.content.BroadcastReceiver {
	private Context context;

	/**
	 * Written by PhoneStateHandler: empty when idle, otherwise offhook or ringring.
	 */
	String callState = "";
	
	@Override
	public void onReceive(Context context, android.content.Intent intent) {
		Log.i("广播", "广播");
		this.context = context;
		if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
			;
		} else {
			if (phoneListener != null) {
				((TelephonyManager) context
						.getSystemService(android.content.Context.TELEPHONY_SERVICE))
						.listen(phoneListener,
								PhoneStateListener.LISTEN_CALL_STATE);
			}
		}
	}
	
	private PhoneStateListener phoneListener = new PhoneStateHandler(this);
}
