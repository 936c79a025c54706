/*
 * Turns a task count reply into a TaskCountEntity for an ObjectCallback; parse errors and HTTP
 * failures report empty strings.
 */
package com.ks.service.api;

import com.ks.basic.GezitechException;
import com.ks.www.entity.TaskCountEntity;
import com.ks.model.callback.ObjectCallback;
import com.ks.net.JsonResponse;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class TaskCountHandler extends AsyncHttpResponseHandler {

	final UserService owner;
	private final ObjectCallback callback;

	TaskCountHandler(UserService owner, ObjectCallback callback) {

		this.owner = owner;
		this.callback = callback;

	}

	public void onFailure(int http_code, Header[] headers, byte[] responseBody,
			Throwable throwable) {

		callback.onFailure("", "");

	}

	@Override
	public void onSuccess(int http_code, Header[] headers, byte[] responseBody) {

		JsonResponse jr = new JsonResponse(new String(responseBody));
		try {
			JSONObject data = jr.getJsonObject();
			// The reply must carry both msg and a data object, or a JSONException sends it to
			// onFailure; state is not checked.
			String msg = data.getString("msg");

			JSONObject object = data.getJSONObject("data");
			TaskCountEntity taskCountEntity = new TaskCountEntity(object);
			callback.onSuccess(taskCountEntity);
		}

		catch (GezitechException e) {
			callback.onFailure("", "");
		} catch (JSONException e) {
			callback.onFailure("", "");
		}

	}

}
