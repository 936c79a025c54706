// Stand-in for the Domob offer-wall SDK: why a points call failed.
package cn.dm.android.model;

public class ErrorInfo {

	public final String message;

	public ErrorInfo(String message) {
		this.message = message;
	}
}
