/*
 * Reports the result of saving user info to a ResultCallback, using the server's msg when the
 * reply can be parsed and the save_userinfo_fail string resource otherwise.
 */
package com.ks.service.api;

import com.ks.basic.GezitechApplication;
import com.ks.www.R;
import com.ks.basic.GezitechException;
import com.ks.net.JsonResponse;
import com.ks.model.callback.ResultCallback;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class SaveUserInfoHandler extends AsyncHttpResponseHandler {
	final UserService owner;
	private final ResultCallback callback;

	SaveUserInfoHandler(UserService owner, ResultCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			JSONObject data = new JsonResponse(new String(responseBody)).getJsonObject();
			// Only a state of exactly 1 counts as success; a state of 0 or 2 goes to onFailure
			// with code "-1" and the server's msg.
			if (data.getInt("state") == 1) {
				callback.onSuccess(data.getString("msg"));
			} else {
				callback.onFailure("-1", data.getString("msg"));
			}
		} catch (GezitechException e) {
			// Parse errors use code "-1", while an HTTP failure below uses an empty code, both
			// with the same resource message.
			callback.onFailure("-1", GezitechApplication.getContext().getString(R.string.save_userinfo_fail));
		} catch (JSONException e) {
			callback.onFailure("-1", GezitechApplication.getContext().getString(R.string.save_userinfo_fail));
		}
	}
	
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
		callback.onFailure("",GezitechApplication.getContext().getString(R.string.save_userinfo_fail));
	}

	public void onFinish() {
		super.onFinish();
	}
}
