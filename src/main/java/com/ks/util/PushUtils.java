/*
 * Holds the push API key read from resources, and checks whether a push service is already running
 * by scanning the running services for a fixed package prefix.
 */
package com.ks.util;

import android.app.ActivityManager;
import android.content.Context;

import com.ks.basic.GezitechApplication;
import com.ks.www.R;

/**
 * 百度推送
 */
public class PushUtils {
	/**
	 * Read once, when the class first loads, so the application context must exist by then.
	 */
	public static String apiKey = GezitechApplication.getContext().getString(R.string.api_key);

	/**
	 * 推送服务是否已经在运行
	 */
	public static boolean isPushRunning(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// At most 100 running services are checked.
		for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(100)) {
			if (info.service.getClassName().startsWith("com.baidu.android.pushservice")) {
				return true;
			}
		}
		return false;
	}
}
