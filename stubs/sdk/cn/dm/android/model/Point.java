// Stand-in for the Domob offer-wall SDK: the answer of a points check (point = points held,
// status null) or of a spend (point = points spent, status consume_success).
package cn.dm.android.model;

public class Point {

	public enum Status {
		consume_success
	}

	public final int point;
	public final Status status;

	public Point(int point, Status status) {
		this.point = point;
		this.status = status;
	}
}
