/*
 * Hands an APK file to the system installer, checks whether a package is installed, and starts an
 * installed app through its launcher intent.
 */
package com.ks.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 安装、检查和打开应用
 */
public class AppInstaller {

	public static void installApk(Context context, File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// A file Uri with the package-archive MIME type, so the system's install handler picks it
		// up.
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// NEW_TASK allows the call from a context that is not an Activity, such as the application
		// context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static boolean isInstalled(Context context, String packageName) {
		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed, and
			// the catch turns that into false.
			return context.getPackageManager().getPackageInfo(packageName, 0) != null;
		} catch (Exception e) {
			return false;
		}
	}

	public static void launchApp(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		// A package with no launcher activity returns null, and then nothing is started.
		if (intent != null) {
			context.startActivity(intent);
		}
	}
}
