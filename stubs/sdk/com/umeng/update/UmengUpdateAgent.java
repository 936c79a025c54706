// Stand-in for the Umeng update SDK: there is no update server, so every check finds no newer
// version.
package com.umeng.update;

import android.content.Context;

public final class UmengUpdateAgent {

	/** Status passed to the listener when there is no newer version. */
	private static final int STATUS_NO_UPDATE = 1;

	private static UmengUpdateListener updateListener;

	private UmengUpdateAgent() {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	/** Kept until replaced, like a setting; null removes it. */
	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	/**
	 * Reports "no newer version" at once to the listener set at the time of the call; without
	 * one, nothing happens.
	 */
	public static void update(Context context) {
		if (updateListener != null) {
			// Runs inside update(), while Umeng answers later, after its network check.
			updateListener.onUpdateReturned(STATUS_NO_UPDATE, new UpdateResponse());
		}
	}

	/** Shows nothing: there is never an update to offer. */
	public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
	}
}
