/*
 * Returns a random UUID that is created on the first call and kept in the "device" preferences, so
 * every later call returns the same value until the app's data is cleared.
 */
package com.ks.util;

import android.content.SharedPreferences;

import com.ks.basic.GezitechApplication;

import java.util.UUID;

/**
 * 设备标识：首次使用时生成并保存
 */
public class DeviceUtils {

	public static String getUuid() {
		SharedPreferences preferences = GezitechApplication.getContext().getSharedPreferences("device", 0);
		String uuid = preferences.getString("uuid", null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			// commit writes synchronously, so the id is saved before it is returned.
			preferences.edit().putString("uuid", uuid).commit();
		}
		return uuid;
	}
}
