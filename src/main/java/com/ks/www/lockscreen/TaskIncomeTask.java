/*
 * A runnable that credits one app's taskoneincome through the download activity's rewardIncome;
 * the amount is read when the task runs.
 */
package com.ks.www.lockscreen;

import com.ks.www.entity.DownLoadSoftEntity;

class TaskIncomeTask implements Runnable {
	final LockDownLoadActivity activity;
	private final DownLoadSoftEntity softEntity;
	
	 TaskIncomeTask(LockDownLoadActivity activity,DownLoadSoftEntity softEntity){
		this.activity = activity;
		this.softEntity = softEntity;
	}
	
	public void run() {
		activity.rewardIncome(softEntity.taskoneincome);
		
	}
}
