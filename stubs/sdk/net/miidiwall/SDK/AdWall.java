// Stand-in for the Miidi offer-wall SDK: the wall and its points store. It holds no points until
// a test calls the test-only AdWall.grantTestPoints(int) (not a Miidi method). getPoints reports
// the held points and spendPoints takes them away, both at once through the notifier given;
// showing the wall only reports it shown and closed (there are no offers). One store for the
// whole process.
package net.miidiwall.SDK;

import android.content.Context;

public final class AdWall {

	/** The currency name reported with the points. */
	private static final String CURRENCY_NAME = "积分";

	private static int points;

	private AdWall() {
	}

	/** Test-only: adds points to the store. */
	public static void grantTestPoints(int amount) {
		if (amount <= 0) {
			throw new IllegalArgumentException("points to grant must be positive: " + amount);
		}
		points += amount;
	}

	public static void init(Context context, String appId, String appSecret) {
	}

	public static void showAppOffers(IAdWallShowAppsNotifier notifier) {
		notifier.onShowApps();
		notifier.onDismissApps();
	}

	public static void getPoints(IAdWallGetPointsNotifier notifier) {
		notifier.onReceivePoints(CURRENCY_NAME, Integer.valueOf(points));
	}

	/** Reports the points left after spending; refuses a non-positive amount or more than is held. */
	public static void spendPoints(int amount, IAdWallSpendPointsNotifier notifier) {
		if (amount <= 0 || amount > points) {
			notifier.onFailSpendPoints();
			return;
		}
		points -= amount;
		notifier.onSpendPoints(CURRENCY_NAME, Integer.valueOf(points));
	}
}
