// Stand-in for the Baidu push SDK: there is no push service, so nothing is registered.
package com.baidu.android.pushservice;

import android.content.Context;

public final class PushManager {

	private PushManager() {
	}

	public static void startWork(Context context, int loginType, String apiKey) {
	}

	public static void setNotificationBuilder(Context context, int builderId,
			CustomPushNotificationBuilder builder) {
	}
}
