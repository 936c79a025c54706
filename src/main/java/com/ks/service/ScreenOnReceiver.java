/*
 * On each screen-on broadcast, gets the keyguard manager and disables the system keyguard through
 * a new lock, storing both on the lock service.
 */
package com.ks.service;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class ScreenOnReceiver extends BroadcastReceiver {
	final GezitechLockService lockService;

	ScreenOnReceiver(GezitechLockService lockService) {
		this.lockService = lockService;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i(GezitechLockService.TAG, intent.getAction());
		
		if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
			Log.i(GezitechLockService.TAG, "----------------- android.intent.action.SCREEN_ON------");

			lockService.keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
			// A new KeyguardLock is made on every screen-on and replaces the one kept in the
			// service's field.
			lockService.keyguardLock = lockService.keyguardManager.newKeyguardLock("screen_lock");
			lockService.keyguardLock.disableKeyguard();
		}
	}
}
