/*
 * A runnable that credits one downloaded app's download price through the download activity's
 * rewardIncome.
 */
package com.ks.www.lockscreen;

import com.ks.www.entity.DownLoadSoftEntity;

class DownPriceTask implements  Runnable{
	final LockDownLoadActivity activity;
	private final DownLoadSoftEntity softEntity;
	 DownPriceTask(LockDownLoadActivity activity,DownLoadSoftEntity softEntity){
		this.activity = activity;
		this.softEntity = softEntity;
	}
	
	@Override
	public void run() {
		// downprice is read when the task runs, not when it is built, because only the entity
		// reference is stored.
		activity.rewardIncome(softEntity.downprice);
		
	}
}
