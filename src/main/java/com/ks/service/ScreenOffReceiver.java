package com.ks.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Keeps the lock service so a screen-off event can show its lock screen.
 */
class ScreenOffReceiver extends BroadcastReceiver {
	final GezitechLockService lockService;

	ScreenOffReceiver(GezitechLockService lockService) {
		this.lockService = lockService;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Logs every action received, not only screen-off.
		Log.i(GezitechLockService.TAG, intent.getAction());

		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			// The screen went off: show the lock screen, ready for the next time it is turned on.
			lockService.showLockScreen();
		}
	}
}
