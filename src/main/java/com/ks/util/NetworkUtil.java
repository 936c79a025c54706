/*
 * Reports on connectivity from the currently active network. isNetworkAvailable uses the
 * application context, while the Wi-Fi and mobile checks use the context they are given.
 */
package com.ks.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ks.basic.GezitechApplication;

/**
 * 网络状态
 */
public class NetworkUtil {

	public static boolean isNetworkAvailable() {
		NetworkInfo info = manager(GezitechApplication.getContext()).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isWifiConnected(Context context) {
		return isConnected(context, ConnectivityManager.TYPE_WIFI);
	}

	public static boolean isMobileConnected(Context context) {
		return isConnected(context, ConnectivityManager.TYPE_MOBILE);
	}

	private static boolean isConnected(Context context, int type) {
		NetworkInfo info = manager(context).getActiveNetworkInfo();
		// Only the active network is checked. For example, if the active network is mobile,
		// isWifiConnected returns false even when Wi-Fi is also up.
		return info != null && info.isConnected() && info.getType() == type;
	}

	private static ConnectivityManager manager(Context context) {
		return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
}
