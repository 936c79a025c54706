/*
 * Mirrors the call state onto the receiver. Idle clears callState, off-hook sets offhook, and
 * ringing sets ringring and prints the incoming number. Any other state changes nothing.
 */
package com.ks.service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class PhoneStateHandler extends PhoneStateListener{
	final GezitechReceiver receiver;
	
	PhoneStateHandler(GezitechReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		switch (state) {
		case TelephonyManager.CALL_STATE_IDLE: {
			// Prints the previous state before clearing it.
			System.out.println("挂断" + receiver.callState);
			receiver.callState = "";
		}
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			System.out.println("接听");
			receiver.callState = "offhook";
			break;
		case TelephonyManager.CALL_STATE_RINGING:
			System.out.println("响铃:来电号码" + incomingNumber);
			receiver.callState = "ringring";
			// 输出来电号码
			break;
		}
	}
}
