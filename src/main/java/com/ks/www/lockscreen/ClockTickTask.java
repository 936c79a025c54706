/*
 * A repeating one-second tick: each run sends message 1 to the activity's tickHandler and then
 * posts the activity's tickRunnable on it again 1000 ms later.
 */
package com.ks.www.lockscreen;

class ClockTickTask implements Runnable {
	final LockScreenActivity activity;
	
	 ClockTickTask(LockScreenActivity activity){
		this.activity = activity;
	}
	
	public void run() {
		activity.tickHandler.sendEmptyMessage(1);
		activity.tickHandler.postDelayed(activity.tickRunnable, 1000);
	}
	
}
