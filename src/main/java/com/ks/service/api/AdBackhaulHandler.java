/*
 * Turns the reply to an upload request into one MessageCallback call. State 1 passes the server
 * msg to onSuccess, and any other state passes it to onFailure with code "-1".
 */
package com.ks.service.api;

import com.ks.basic.GezitechException;
import com.ks.model.callback.MessageCallback;
import com.ks.net.JsonResponse;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收入上传的结果：每个请求只回调一次
 */
class AdBackhaulHandler extends AsyncHttpResponseHandler {
	final AdApi owner;
	private final MessageCallback callback;

	AdBackhaulHandler(AdApi owner, MessageCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		JsonResponse jr = new JsonResponse(new String(responseBody));
		try {
			JSONObject data = jr.getJsonObject();
			if (data.getInt("state") == 1) {
				callback.onSuccess(data.getString("msg"));
			} else {
				callback.onFailure("-1", data.getString("msg"));
			}
		} catch (GezitechException e) {
			// An unparsable body, or missing or ill-typed state or msg keys, gives onFailure with
			// an empty message, so the caller has nothing to show.
			callback.onFailure("-1", "");
		} catch (JSONException e) {
			callback.onFailure("-1", "");
		}
	}

	public void onFailure(int http_code, Header[] headers, byte[] responseBody, Throwable throwable) {
		// Network and HTTP errors also report "-1" with an empty message.
		callback.onFailure("-1", "");
	}
}
