/*
 * Reuses the state and msg result handling of BindPhoneHandler unchanged for this request.
 */
package com.ks.service.api;

import com.ks.model.callback.ResultCallback;

class UpdatePasswordHandler extends BindPhoneHandler {

	UpdatePasswordHandler(UserService owner, ResultCallback callback) {
		super(owner, callback);
	}
}
