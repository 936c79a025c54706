/*
 * Reports a reply that carries only a message to a MessageCallback: a positive state passes msg to
 * onSuccess, and a zero or negative state passes "-1" with msg to onFailure. Parse errors and HTTP
 * failures report empty strings.
 */
package com.ks.service.api;

import com.ks.basic.GezitechException;
import com.ks.model.callback.MessageCallback;
import com.ks.net.JsonResponse;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class MessageOnlyHandler extends AsyncHttpResponseHandler {

	final UserService owner;
	private final MessageCallback callback;

	MessageOnlyHandler(UserService owner, MessageCallback callback) {

		this.owner = owner;
		this.callback = callback;

	}

	public void onSuccess(int http_code, Header[] headers, byte[] responseBody) {

		JsonResponse jr = new JsonResponse(new String(responseBody));
		try {
			JSONObject data = jr.getJsonObject();
			// msg is read before state, so a reply without msg is treated as a parse error even
			// when its state is positive.
			String msg = data.getString("msg");
			if (data.getInt("state") <= 0) {
				callback.onFailure("-1", msg);
				return;
			}
			callback.onSuccess(msg);

		} catch (GezitechException e) {
			e.printStackTrace();
			callback.onFailure("", "");

		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFailure("", "");
		}

	}

	public void onFinish() {

		super.onFinish();

	}

	public void onFailure(int http_code, Header[] headers, byte[] responseBody,
			Throwable throwable) {

		callback.onFailure("", "");

	}

}
