// Stand-in for the Youmi spot (interstitial) ad SDK: there is no ad server, so no spot ad ever
// finishes loading, none is shown and none is open to dismiss.
package net.youmi.android.spot;

import android.content.Context;

public final class SpotManager {

	private static final SpotManager INSTANCE = new SpotManager();

	private SpotManager() {
	}

	public static SpotManager getInstance(Context context) {
		return INSTANCE;
	}

	public void loadSpotAds() {
	}

	public void setShowInterval(int seconds) {
	}

	public void setSpotOrientation(int orientation) {
	}

	public boolean checkLoadComplete() {
		return false;
	}

	public void showSpotAds(Context context) {
	}

	/** Returns whether an open spot ad was closed: never, as none is ever open. */
	public boolean disMiss(boolean animate) {
		return false;
	}

	public void unregisterSceenReceiver() {
	}
}
