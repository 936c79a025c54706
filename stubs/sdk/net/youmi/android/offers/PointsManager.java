// Stand-in for the Youmi offer-wall SDK: the points store. It holds no points until a test
// calls the test-only PointsManager.grantTestPoints(int) (not a Youmi method), which adds points
// and tells every registered PointsEarnNotify, as an earned offer would. queryPoints reports the
// held points and spendPoints takes them away. One store for the whole process.
package net.youmi.android.offers;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class PointsManager {

	private static final PointsManager INSTANCE = new PointsManager();

	private final List<PointsEarnNotify> earnNotifies = new ArrayList<PointsEarnNotify>();
	private Context context;
	private int points;

	private PointsManager() {
	}

	public static PointsManager getInstance(Context context) {
		if (context != null) {
			INSTANCE.context = context.getApplicationContext();
		}
		return INSTANCE;
	}

	/** Test-only: adds points as one earned order and tells the registered notifies. */
	public static void grantTestPoints(int amount) {
		if (amount <= 0) {
			throw new IllegalArgumentException("points to grant must be positive: " + amount);
		}
		INSTANCE.points += amount;
		EarnPointsOrderList orders = new EarnPointsOrderList(1);
		// A copy, because a notify may unregister itself while being told.
		for (PointsEarnNotify notify : new ArrayList<PointsEarnNotify>(INSTANCE.earnNotifies)) {
			notify.onPointEarn(INSTANCE.context, orders);
		}
	}

	/** The stand-in shows no notices either way. */
	public static void setEnableEarnPointsNotification(boolean enable) {
	}

	public void registerPointsEarnNotify(PointsEarnNotify notify) {
		if (notify != null && !earnNotifies.contains(notify)) {
			earnNotifies.add(notify);
		}
	}

	public void unRegisterPointsEarnNotify(PointsEarnNotify notify) {
		earnNotifies.remove(notify);
	}

	public int queryPoints() {
		return points;
	}

	/** Takes the points away and returns true; refuses (false) a non-positive amount or more than is held. */
	public boolean spendPoints(int amount) {
		if (amount <= 0 || amount > points) {
			return false;
		}
		points -= amount;
		return true;
	}
}
