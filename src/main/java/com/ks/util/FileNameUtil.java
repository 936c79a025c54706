/*
 * Plain string helpers: emptiness checks, joining, MD5 hex keys, picking a file name from the last
 * URL segment, and pattern checks for phone numbers and email addresses.
 */
package com.ks.util;

import java.security.MessageDigest;

/**
 * 字符串与文件名工具
 */
public class FileNameUtil {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static String join(String[] parts, String separator) {
		StringBuilder sb = new StringBuilder();
		// A separator goes only between elements. For example, ["a","b"] with "," gives "a,b", and
		// an empty array gives "".
		for (int i = 0; i < parts.length; i++) {
			if (i > 0) {
				sb.append(separator);
			}
			sb.append(parts[i]);
		}
		return sb.toString();
	}

	/**
	 * 请求签名：字符串的 MD5（小写十六进制）
	 */
	public static String generateKey(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff stops negative bytes from sign-extending. Each byte gives two
				// hex digits, so the key is always 32 characters long.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// MD5 and UTF-8 are required on every Java platform, so the checked exceptions are
			// rethrown unchecked.
			throw new RuntimeException(e);
		}
	}

	/**
	 * 网址最后一段（去掉参数）
	 */
	public static String getFileName(String url) {
		String name = url == null ? "" : url.split("[?#]")[0];
		return name.substring(name.lastIndexOf('/') + 1);
	}

	/**
	 * 网址最后一段换成指定扩展名
	 */
	public static String getFileName(String url, String ext) {
		String name = getFileName(url);
		int dot = name.lastIndexOf('.');
		// ext must include its dot. For example, "a.png" with ".jpg" gives "a.jpg". A name whose
		// only dot comes first, such as ".cfg", keeps that dot and becomes ".cfg.jpg".
		return (dot > 0 ? name.substring(0, dot) : name) + ext;
	}

	public static boolean isPhoneNumber(String s) {
		// Exactly eleven digits and the first one is 1, for example "13800000000".
		return s != null && s.matches("1\\d{10}");
	}

	public static boolean isEmail(String s) {
		return s != null && s.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}
}
