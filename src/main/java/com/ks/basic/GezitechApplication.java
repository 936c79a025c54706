/*
 * Exposes the application as a static Context, set in onCreate and null until then.
 */
package com.ks.basic;

import android.app.Application;
import android.content.Context;

public class GezitechApplication extends Application {
	private static GezitechApplication instance = null;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static Context getContext() {
		return instance;
	}
}
