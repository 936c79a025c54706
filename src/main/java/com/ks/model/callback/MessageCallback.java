package com.ks.model.callback;

/**
 * 消息回调：code 为 "-1" 时 msg 需提示给用户
 */
public interface MessageCallback {
	/**
	 * In the handlers, msg is empty when the network request or the parsing failed.
	 */
	void onFailure(String code, String msg);

	void onSuccess(String msg);
}
