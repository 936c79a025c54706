/*
 * Loads key-value settings once from a UTF-8 properties asset into a lazily created singleton;
 * getValue then reads only from memory.
 */
package com.ks.service.api;

import com.ks.basic.GezitechApplication;

import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 系统设置（客服电话、奖励金额、说明文字），随应用发布在 assets/settings.properties
 */
public class AppSettings {
	static AppSettings instance = null;
	private final Properties values = new Properties();

	public static AppSettings getInstance() {
		if (instance == null) {
			instance = new AppSettings();
			try {
				InputStreamReader reader = new InputStreamReader(GezitechApplication.getContext().getAssets().open("settings.properties"), "UTF-8");
				instance.values.load(reader);
				reader.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return instance;
	}

	/**
	 * 没有的键返回 ""
	 */
	public String getValue(String key) {
		return values.getProperty(key, "");
	}
}
