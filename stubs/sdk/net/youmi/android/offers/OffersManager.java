// Stand-in for the Youmi offer-wall SDK: the wall itself. There are no offers, so showing it
// does nothing; points come only from PointsManager.grantTestPoints.
package net.youmi.android.offers;

import android.content.Context;

public final class OffersManager {

	private static final OffersManager INSTANCE = new OffersManager();

	private OffersManager() {
	}

	public static OffersManager getInstance(Context context) {
		return INSTANCE;
	}

	public void onAppLaunch() {
	}

	public void showOffersWall() {
	}
}
