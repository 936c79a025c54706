/*
 * Shared with subclasses that add nothing, it parses each reply and makes exactly one
 * ResultCallback call per response.
 */
package com.ks.service.api;

import com.ks.basic.GezitechException;
import com.ks.model.callback.ResultCallback;
import com.ks.net.JsonResponse;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 只有 state 和 msg 的结果：state 为 1 时 onSuccess(msg)，否则 onFailure("-1", msg)
 */
class BindPhoneHandler extends AsyncHttpResponseHandler {
	final UserService owner;
	private final ResultCallback callback;

	BindPhoneHandler(UserService owner, ResultCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		JsonResponse jr = new JsonResponse(new String(responseBody));
		try {
			JSONObject data = jr.getJsonObject();
			// msg is read before state, so a reply without msg fails with an empty message even
			// when state is 1.
			String msg = data.getString("msg");
			if (data.getInt("state") == 1) {
				callback.onSuccess(msg);
			} else {
				callback.onFailure("-1", msg);
			}
		} catch (GezitechException e) {
			// An unparsable body or ill-typed keys give onFailure with an empty message.
			callback.onFailure("-1", "");
		} catch (JSONException e) {
			callback.onFailure("-1", "");
		}
	}

	public void onFailure(int http_code, Header[] headers, byte[] responseBody, Throwable throwable) {
		// Network and HTTP errors give the same empty failure.
		callback.onFailure("-1", "");
	}
}
