package com.ks.model.callback;

import java.util.ArrayList;

import com.ks.model.Item;

/**
 * 数据列表回调：code 为 "-1" 时 msg 需提示给用户
 */
public interface DataCallback {
	void onFailure(String code, String msg);

	/**
	 * Receives the parsed items. The list may be empty when the server returns none.
	 */
	void onSuccess(ArrayList<Item> items);
}
