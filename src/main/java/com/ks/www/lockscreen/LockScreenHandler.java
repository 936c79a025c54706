/*
 * Turns a finished lock screen swipe into an action. A left swipe shares, opens a web page or
 * opens a download page, depending on the ad type. A right swipe grants the reward and closes the
 * activity.
 */
package com.ks.www.lockscreen;

import android.os.Handler;
import android.os.Message;

class LockScreenHandler extends Handler {
	final LockScreenActivity activity;
	 LockScreenHandler(LockScreenActivity activity){
		 this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		// 向左滑动到指定的区域，解锁
		if (LockScreenActivity.MODE_LEFT == msg.what) {
			//如果ad为空或类型为0，当做分享
			if(activity.ad==null||activity.ad.type==0){
				// Sharing leaves the activity open, unlike the other branches. An ad with a type
				// other than 0, 1 or 2 does nothing on a left swipe.
				activity.share();
			}else{
				if (activity.ad.type == 1) {
					// 跳转到wap页
					activity.openWebPage();
					activity.finish();
				} else if (activity.ad.type == 2) {
					// 跳转到下载页面
					activity.openDownloadPage();
					activity.finish();
				}
			}
		} else if (LockScreenActivity.MODE_RIGHT == msg.what) {
			// 向右滑动到指定的区域，解锁，发放奖励
			activity.grantRightReward();
			activity.finish();
		}
	}
	
}
