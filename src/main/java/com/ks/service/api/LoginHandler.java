/*
 * Passes a successful login reply, as a string, to UserService.handleLoginResponse, which reports
 * to the LoginCallback. An HTTP failure instead gives the callback code "-1" with the login_fail
 * string resource.
 */
package com.ks.service.api;

import com.ks.basic.GezitechApplication;
import com.ks.www.R;
import com.ks.model.callback.LoginCallback;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class LoginHandler extends AsyncHttpResponseHandler {
	final UserService owner;
	private final LoginCallback callback;

	LoginHandler(UserService owner, LoginCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	/**
	 * Overridden with an empty body, so the base class's finish handling is not run.
	 */
	public void onFinish() {
	}

	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
		callback.onResult("-1", GezitechApplication.getContext().getString(R.string.login_fail));
	}

	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		owner.handleLoginResponse(new String(responseBody), callback);
	}
}
