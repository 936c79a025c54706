/*
 * Reads the invite code from app configuration and the installed version name from the package
 * manager.
 */
package com.ks.entity;

import android.content.Context;

import com.ks.basic.GezitechApplication;
import com.ks.www.AppConfig;

/**
 * 应用信息
 */
public class AppInfo {

	/**
	 * 随安装包发布的邀请码（设置 invite.code），没有时为 ""
	 */
	public static String getInviteCode() {
		return AppConfig.getValue("invite.code");
	}

	public String getVersionName() {
		Context context = GezitechApplication.getContext();
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			// Any failed lookup yields an empty string rather than an exception.
			return "";
		}
	}
}
