/*
 * Parses a goods list response for GoodsService requests and reports it to a DataCallback. A
 * transport failure, a state of zero or less, or a parse error each ends in onFailure. Otherwise
 * each element of data.datas becomes a GoodsRecordEntity, and the list goes to onSuccess in array
 * order.
 */
package com.ks.service.api;

import com.ks.basic.GezitechException;
import com.ks.www.entity.GoodsRecordEntity;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ks.model.Item;
import com.ks.model.callback.DataCallback;
import com.ks.net.JsonResponse;

class GoodsListHandler extends AsyncHttpResponseHandler {
	private final DataCallback callback;
	final GoodsService service;
	
	GoodsListHandler(GoodsService service, DataCallback callback) {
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
			// A non-positive state is a server rejection; its msg is passed on as the second
			// failure argument, with an empty first argument.
			if(state <= 0) {
				callback.onFailure("", jobj.getString("msg"));
				return;
			}
			
			ArrayList<Item>  itemList = new ArrayList<Item>();
			// Missing or null data or datas still counts as success and gives an empty list rather
			// than a failure.
			if(jobj.has("data") && !jobj.isNull("data")) {
				JSONObject dataObj = jobj.getJSONObject("data");
				if(dataObj.has("datas") && !dataObj.isNull("datas")) {
					JSONArray arr = dataObj.getJSONArray("datas");
					for(int i = 0; i < arr.length(); i++) {
						JSONObject item = arr.getJSONObject(i);
						GoodsRecordEntity entity = new GoodsRecordEntity(item);
						// Price is set from the element after construction and defaults to 0 when
						// the key is absent; a non-numeric price throws JSONException and fails
						// the whole list.
						entity.price = item.has("price") ? item.getDouble("price") : 0;
						itemList.add(entity);
					}
				}
			}
			
			callback.onSuccess(itemList);
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFailure("", "");
		} catch (GezitechException e) {
			e.printStackTrace();
			callback.onFailure("", "");
		}
	}

}
