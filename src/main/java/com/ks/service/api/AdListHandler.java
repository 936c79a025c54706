/*
 * Turns an ad list reply into AdEntity items for a DataCallback. A state of zero or less reports
 * the server's msg as a failure; otherwise each element of data.datas becomes an entity, and a
 * missing or null data or datas yields an empty list. JSON or response parse errors report failure
 * with empty strings, and every callback call is guarded against a null callback.
 */
package com.ks.service.api;

import com.ks.basic.GezitechException;
import com.ks.model.Item;
import com.ks.model.callback.DataCallback;
import com.ks.net.JsonResponse;
import com.ks.www.entity.AdEntity;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AdListHandler extends AsyncHttpResponseHandler {
	final UserService owner;
	private final DataCallback callback;

	AdListHandler(UserService owner, DataCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			JsonResponse r = new JsonResponse(new String(responseBody));
			JSONObject data = r.getJsonObject();
			int state = data.getInt("state");
			if (state <= 0) {
				if (callback != null) {
					callback.onFailure("", data.getString("msg"));
				}
				return;
			}

			ArrayList<Item> items = new ArrayList<Item>();
			if (data.has("data") && !data.isNull("data")) {
				JSONObject data_ads = data.getJSONObject("data");
				if (data_ads.has("datas") && !data_ads.isNull("datas")) {
					JSONArray ads_array = data_ads.getJSONArray("datas");

					for (int i = 0; i < ads_array.length(); i++) {
						JSONObject ad_job = ads_array.getJSONObject(i);
						// After building the entity from the JSON, fid, id and the three prices
						// are set again from the element, each falling back to 0 when its key is
						// absent.
						AdEntity ad_entity = new AdEntity(ad_job);
						ad_entity.fid = ad_job.has("fid") ? ad_job
								.getLong("fid") : 0;
						ad_entity.id = ad_job.has("id") ? ad_job
								.getLong("id") : 0;
						ad_entity.downprice = ad_job.has("downprice") ? ad_job
								.getDouble("downprice") : 0;
						ad_entity.leftprice = ad_job.has("leftprice") ? ad_job
								.getDouble("leftprice") : 0;
						ad_entity.rightprice = ad_job.has("rightprice") ? ad_job
								.getDouble("rightprice") : 0;

						items.add(ad_entity);
					}
				}
			}
			if (callback != null) {
				callback.onSuccess(items);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onFailure("", "");
			}
		} catch (GezitechException e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onFailure("", "");
			}
		}
	}

	public void onFailure(int http_code, Header[] headers, byte[] responseBody,
			Throwable throwable) {
		if (callback != null) {
			callback.onFailure("", "");
		}
	}
}
