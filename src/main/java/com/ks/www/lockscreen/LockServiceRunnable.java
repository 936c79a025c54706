/*
 * A runnable that asks the GezitechLockService singleton to run notifyPendingTasks each time it is
 * run.
 */
package com.ks.www.lockscreen;

import com.ks.service.GezitechLockService;

class LockServiceRunnable implements Runnable {
	final LockScreenActivity activity;
	
	 LockServiceRunnable(LockScreenActivity activity){
		this.activity = activity;
	}
	
	public void run() {
		GezitechLockService.getInstance().notifyPendingTasks();
	}
	
}
