/*
 * Turns a response that carries only a state and a message into a MessageCallback result: when
 * state is positive, the server's msg goes to onSuccess.
 */
package com.ks.service.api;

import com.ks.basic.GezitechException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.ks.model.callback.MessageCallback;
import com.ks.net.JsonResponse;

class MessageResponseHandler extends AsyncHttpResponseHandler {
	private final MessageCallback callback;
	final GoodsService service;
	
	MessageResponseHandler(GoodsService service, MessageCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable throwable) {
		callback.onFailure("", "");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		JsonResponse resp = new JsonResponse(new String(responseBody));
		try {
			JSONObject jobj = resp.getJsonObject();
			// msg is read before state is checked, so a reply without msg fails as a parse error
			// even when state is positive; a rejection gets code -1 with that message.
			String msg = jobj.getString("msg");
			if (jobj.getInt("state") <= 0) {
				callback.onFailure("-1", msg);
				return;
			}
			callback.onSuccess(msg);
		} catch (GezitechException e) {
			callback.onFailure("", "");
		} catch (JSONException e) {
			callback.onFailure("", "");
		}
	}
}
