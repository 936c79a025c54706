// Stand-in for the Youmi offer-wall SDK: the orders behind a points-earned notice; only their
// number is kept.
package net.youmi.android.offers;

public class EarnPointsOrderList {

	private final int orderCount;

	EarnPointsOrderList(int orderCount) {
		this.orderCount = orderCount;
	}

	public int size() {
		return orderCount;
	}
}
