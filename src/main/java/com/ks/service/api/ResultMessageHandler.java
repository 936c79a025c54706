/*
 * Passes the msg of a reply to a MessageCallback, with empty strings on parse errors or HTTP
 * failure.
 */
package com.ks.service.api;

import com.ks.basic.GezitechException;
import com.ks.model.callback.MessageCallback;
import com.ks.net.JsonResponse;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ResultMessageHandler extends AsyncHttpResponseHandler {
	final UserService owner;
	private final MessageCallback callback;

	ResultMessageHandler(UserService owner, MessageCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		JsonResponse jr = new JsonResponse(new String(responseBody));
		try {
			JSONObject data = jr.getJsonObject();
			// state is not read, so any parsable reply that has a msg reaches onSuccess, whatever
			// its state.
			String msg = data.getString("msg");
			callback.onSuccess(msg);
		} catch (GezitechException e) {
			// Parse errors are reported with empty code and message and are not logged.
			callback.onFailure("", "");
		} catch (JSONException e) {
			callback.onFailure("", "");
		}
		
	}
	public void onFailure(int http_code, Header[] headers, byte[] responseBody,
			Throwable throwable) {
		callback.onFailure("", "");
	}
}
