// Stand-in for the Umeng analytics SDK: records nothing and sends nothing.
package com.umeng.analytics;

public final class MobclickAgent {

	private MobclickAgent() {
	}

	public static void setSessionContinueMillis(long millis) {
	}
}
