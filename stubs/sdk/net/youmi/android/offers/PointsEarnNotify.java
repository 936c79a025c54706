// Stand-in for the Youmi offer-wall SDK: told when points are earned.
package net.youmi.android.offers;

import android.content.Context;

public interface PointsEarnNotify {

	void onPointEarn(Context context, EarnPointsOrderList list);
}
