package com.ks.model.callback;

/**
 * 结果回调：code 为 "-1" 时 msg 需提示给用户
 */
public interface ResultCallback {
	/**
	 * An empty msg means the request or parsing failed, not a message from the server.
	 */
	void onFailure(String code, String msg);

	void onSuccess(String result);
}
