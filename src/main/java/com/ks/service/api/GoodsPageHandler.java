/*
 * Builds a goods list from data.datas and passes it to the callback without storing it. A state of
 * 0 or below reports the server msg as failure. Parse errors and network failures report "-1" with
 * an empty message.
 */
package com.ks.service.api;

import com.ks.basic.GezitechException;
import com.ks.model.Item;
import com.ks.model.callback.DataCallback;
import com.ks.net.JsonResponse;
import com.ks.www.entity.GoodsEntity;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商城商品列表
 */
class GoodsPageHandler extends AsyncHttpResponseHandler {
	final GoodsService owner;
	private final DataCallback callback;

	GoodsPageHandler(GoodsService owner, DataCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			JSONObject data = new JsonResponse(new String(responseBody)).getJsonObject();
			if (data.getInt("state") <= 0) {
				callback.onFailure("-1", data.getString("msg"));
				return;
			}
			ArrayList<Item> items = new ArrayList<Item>();
			// An empty datas array gives onSuccess with an empty list.
			JSONArray array = data.getJSONObject("data").getJSONArray("datas");
			for (int i = 0; i < array.length(); i++) {
				items.add(new GoodsEntity(array.getJSONObject(i)));
			}
			// Every path calls the callback once, so it must be non-null.
			callback.onSuccess(items);
		} catch (JSONException e) {
			callback.onFailure("-1", "");
		} catch (GezitechException e) {
			callback.onFailure("-1", "");
		}
	}

	public void onFailure(int http_code, Header[] headers, byte[] responseBody, Throwable throwable) {
		callback.onFailure("-1", "");
	}
}
