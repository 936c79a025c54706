/*
 * Formats times with fixed Chinese-locale patterns in the device's default time zone. Each call
 * creates its own SimpleDateFormat, so no formatter state is shared between threads.
 */
package com.ks.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间格式化
 */
public class DateUtil {

	/**
	 * @param ms 毫秒
	 */
	public static String formatDate(long ms) {
		// For example, 0 ms on a device set to UTC+8 gives "1970-01-01 08:00".
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(ms));
	}

	/** 当前日期，如 12月12日 星期六 */
	public static String getDate() {
		return new SimpleDateFormat("MM月dd日 EEEE", Locale.CHINA).format(new Date());
	}

	/** 当前时间，如 20:58 */
	public static String getTime() {
		return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
	}
}
