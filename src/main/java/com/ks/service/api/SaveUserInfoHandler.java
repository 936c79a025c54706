package com.ks.service.api;

import com.ks.basic.GezitechApplication;
import com.ks.www.R;
import com.ks.base.callback.LoginCallback;
import com.ks.base.callback.ResultCallback;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class SaveUserInfoHandler extends AsyncHttpResponseHandler {
	final UserService owner;
	private final ResultCallback callback;

	SaveUserInfoHandler(UserService owner, ResultCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	public void onSuccess(int i, Header[] headers, byte[] responseBody) {
		owner.self.handleLoginResponse(new String(responseBody), (LoginCallback)callback);
	}
	
	public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable throwable) {
		callback.onError("",GezitechApplication.getContext().getString(R.string.save_userinfo_fail));
	}

	public void onFinish() {
		super.onFinish();
	}
}
