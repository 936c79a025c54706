package com.ks.model.callback;

import com.ks.model.Item;

/**
 * 单个对象回调：code 为 "-1" 时 msg 需提示给用户
 */
public interface ObjectCallback {
	void onFailure(String code, String msg);

	/**
	 * item is the entity parsed from the response; cast it to the expected type.
	 */
	void onSuccess(Item item);
}
