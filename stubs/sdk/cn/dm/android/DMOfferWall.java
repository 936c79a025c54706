// Stand-in for the Domob offer-wall SDK: the wall and its points store. It holds no points until
// a test calls the test-only DMOfferWall.grantTestPoints(int) (not a Domob method).
// checkPoints reports the held points and consumePoints takes them away, both at once through
// the listener given; showing the wall does nothing (there are no offers). One store for the
// whole process.
package cn.dm.android;

import android.content.Context;

import cn.dm.android.listener.CheckPointListener;
import cn.dm.android.model.ErrorInfo;
import cn.dm.android.model.Point;

public final class DMOfferWall {

	private static final DMOfferWall INSTANCE = new DMOfferWall();

	private int points;
	private String userId;

	private DMOfferWall() {
	}

	/** Test-only: adds points to the store. */
	public static void grantTestPoints(int amount) {
		if (amount <= 0) {
			throw new IllegalArgumentException("points to grant must be positive: " + amount);
		}
		INSTANCE.points += amount;
	}

	public static void init(Context context, String publisherId) {
	}

	public static DMOfferWall getInstance(Context context) {
		return INSTANCE;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void showOfferWall(Context context) {
	}

	public void checkPoints(CheckPointListener listener) {
		listener.onResponse(new Point(points, null));
	}

	/** A non-positive amount or more than is held is refused through onError. */
	public void consumePoints(int amount, CheckPointListener listener) {
		if (amount <= 0 || amount > points) {
			listener.onError(new ErrorInfo("cannot consume " + amount + " of " + points + " points"));
			return;
		}
		points -= amount;
		listener.onResponse(new Point(amount, Point.Status.consume_success));
	}
}
