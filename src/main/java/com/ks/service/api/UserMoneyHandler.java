/*
 * Turns a user money reply into a UserMoneyEntity for an ObjectCallback. Only a state of 1 with a
 * non-null data object succeeds; state 1 without data reports empty strings, any other state
 * reports the server's msg, and parse errors or HTTP failures report empty strings.
 */
package com.ks.service.api;

import com.ks.basic.GezitechException;
import com.ks.www.entity.UserMoneyEntity;
import com.ks.model.callback.ObjectCallback;
import com.ks.net.JsonResponse;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class UserMoneyHandler extends AsyncHttpResponseHandler {

	final UserService owner;
	private final ObjectCallback callback;

	UserMoneyHandler(UserService owner, ObjectCallback callback) {

		this.owner = owner;
		this.callback = callback;

	}

	public void onSuccess(int http_code, Header[] headers, byte[] responseBody) {

		JsonResponse jr = new JsonResponse(new String(responseBody));
		try {
			JSONObject data = jr.getJsonObject();
			int state = data.getInt("state");
			// msg is read for every reply, so a reply lacking msg fails as a parse error even when
			// state is 1.
			String msg = data.getString("msg");
			if(state == 1){
				if (data.has("data") && !data.isNull("data")) {
					JSONObject object = data.getJSONObject("data");
					UserMoneyEntity moneyEntity = new UserMoneyEntity(
							object);
					callback.onSuccess(moneyEntity);
				}else {
					callback.onFailure("", "");
				}
			}else{
				callback.onFailure("", msg);
			}
			
		} catch (JSONException e) {
			callback.onFailure("", "");
		} catch (GezitechException e) {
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
