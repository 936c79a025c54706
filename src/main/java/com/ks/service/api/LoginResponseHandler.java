/*
 * Relays the HTTP result of a login request. A transport failure is reported at once as code -1
 * with the localized login-failure text. A successful body is passed as a string to
 * UserService.handleLoginResponse, which parses it and calls the callback.
 */
package com.ks.service.api;

import com.ks.basic.GezitechApplication;
import com.ks.www.R;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

import com.ks.model.callback.LoginCallback;

class LoginResponseHandler extends AsyncHttpResponseHandler {

	private final LoginCallback callback;
	final UserService service;
	
	LoginResponseHandler(UserService service, LoginCallback callback) {
		super();
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
		callback.onResult("-1", GezitechApplication.getContext().getString(R.string.login_fail));
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		this.service.handleLoginResponse(new String(responseBody), callback);
	}

}
