/*
 * Returns a new map holding the screen width in pixels under "wp" and the display density under
 * "ds", both as strings and read from the application context, for example "1080" and "3.0".
 */
package com.ks.util;

import android.util.DisplayMetrics;

import com.ks.basic.GezitechApplication;

import java.util.HashMap;

/**
 * 设备参数：wp 屏幕宽度（像素），ds 屏幕密度
 */
public class CommonParams {

	public static HashMap<String, String> getParams() {
		DisplayMetrics metrics = GezitechApplication.getContext().getResources().getDisplayMetrics();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("wp", String.valueOf(metrics.widthPixels));
		params.put("ds", String.valueOf(metrics.density));
		return params;
	}
}
