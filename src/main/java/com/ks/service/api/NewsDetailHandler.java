/*
 * Parses a single news item response for NewsService and reports it through an ObjectCallback.
 * Transport failures, parse errors and a state of zero or less go to onFailure; for the last of
 * these, the server's msg is passed as the second argument.
 */
package com.ks.service.api;

import com.ks.basic.GezitechException;
import com.ks.www.entity.NewsEntity;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.ks.model.callback.ObjectCallback;
import com.ks.net.JsonResponse;

class NewsDetailHandler extends AsyncHttpResponseHandler {
	private final ObjectCallback callback;
	
	final NewsService service;
	
	NewsDetailHandler(NewsService service, ObjectCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
		callback.onFailure("", "");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			JsonResponse jResponse = new JsonResponse(new String(responseBody));
			JSONObject jobj = jResponse.getJsonObject();
			int state = jobj.getInt("state");
			if(state <= 0) {
				callback.onFailure("", jobj.getString("msg"));
				return;
			}
			
			// When data is missing or null the request still succeeds and onSuccess receives null,
			// so callers must handle a null entity.
			NewsEntity entity = null;
			if(jobj.has("data") && !jobj.isNull("data")) {
				JSONObject dataObj = jobj.getJSONObject("data");
				entity = new NewsEntity(dataObj);
			}
			
			callback.onSuccess(entity);
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFailure("", "");
		} catch (GezitechException e) {
			e.printStackTrace();
			callback.onFailure("", "");
		}
	}

}
