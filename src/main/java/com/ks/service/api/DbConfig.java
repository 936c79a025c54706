package com.ks.service.api;

/**
 * 本地存储的配置
 */
public class DbConfig {
	/**
	 * 保存选项（目前没有可选项）
	 */
	public static final class SaveOption {
		private SaveOption() {
		}
	}
}
