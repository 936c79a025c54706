/*
 * Handles one level of the region list. On a positive state it replaces the stored getcity options
 * under parentId with the entries of the top-level data array. It also appends them to the
 * caller's itemList and passes that same list to the callback. With a null callback it only
 * refreshes the cache.
 */
package com.ks.service.api;

import com.ks.basic.GezitechException;
import com.ks.model.Item;
import com.ks.model.callback.DataCallback;
import com.ks.net.JsonResponse;
import com.ks.service.db.EntityDao;
import com.ks.www.entity.OptionEntity;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市、地区列表：保存为 type='getcity' 的选项，parent_id 为上级
 */
class CityListHandler extends AsyncHttpResponseHandler {
	final UserService owner;
	private final DataCallback callback;
	final int parentId;
	private final ArrayList<Item> itemList;

	CityListHandler(UserService owner, DataCallback callback, int parentId, ArrayList<Item> itemList) {
		this.owner = owner;
		this.callback = callback;
		this.parentId = parentId;
		this.itemList = itemList;
	}

	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			JSONObject data = new JsonResponse(new String(responseBody)).getJsonObject();
			if (data.getInt("state") <= 0) {
				onFailure("-1", data.getString("msg"));
				return;
			}
			EntityDao<OptionEntity> dao = new EntityDao<OptionEntity>(OptionEntity.class);
			// Only rows with this parent are replaced. For example, parentId 5 deletes rows with
			// parent_id=5 and leaves the others alone.
			dao.delete("type='getcity' and parent_id=" + parentId);
			// The list here is data itself, not data.datas as in the ad and goods replies.
			JSONArray array = data.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				OptionEntity option = new OptionEntity(array.getJSONObject(i));
				option.type = "getcity";
				option.parent_id = (long) parentId;
				dao.save(option);
				// Appends, so anything already in itemList stays ahead of the new options.
				itemList.add(option);
			}
			dao.close();
			if (callback != null) {
				callback.onSuccess(itemList);
			}
		} catch (JSONException e) {
			onFailure("-1", "");
		} catch (GezitechException e) {
			onFailure("-1", "");
		}
	}

	/**
	 * Failures are dropped when no callback was given.
	 */
	private void onFailure(String code, String msg) {
		if (callback != null) {
			callback.onFailure(code, msg);
		}
	}

	public void onFailure(int http_code, Header[] headers, byte[] responseBody, Throwable throwable) {
		onFailure("-1", "");
	}
}
