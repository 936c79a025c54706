/*
 * Passes the msg of a reply to a ResultCallback without looking at state; parse errors and HTTP
 * failures report empty strings.
 */
package com.ks.service.api;

import com.ks.basic.GezitechException;
import com.ks.model.callback.ResultCallback;
import com.ks.net.JsonResponse;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class StringResultHandler extends AsyncHttpResponseHandler {
	final UserService owner;
	private final ResultCallback callback;

	StringResultHandler(UserService owner, ResultCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		JsonResponse r = new JsonResponse(new String(responseBody));
		try {
			JSONObject data = r.getJsonObject();
			// Only the success call checks for a null callback; the failure paths call it
			// directly.
			if (callback != null) {
				callback.onSuccess(data.getString("msg"));
			}
		} catch (GezitechException e) {
			e.printStackTrace();
			callback.onFailure("", "");
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFailure("", "");
		}
	}

	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
		callback.onFailure("", "");
	}
}
