// Stand-in for the Youmi ad SDK: setup of the SDK; there is no ad server, so it does nothing.
package net.youmi.android;

import android.content.Context;

public final class AdManager {

	private static final AdManager INSTANCE = new AdManager();

	private AdManager() {
	}

	public static AdManager getInstance(Context context) {
		return INSTANCE;
	}

	public void init(String appId, String appSecret, boolean testMode) {
	}
}
