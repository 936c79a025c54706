package com.ks.model.callback;

/**
 * 登录、注册回调：code 为 "-1" 表示失败
 */
public interface LoginCallback {
	/**
	 * Receives the result of a login or registration attempt, with a message to show.
	 */
	void onResult(String code, String msg);
}
