/*
 * Refreshes the ad type options. On a positive state it deletes every stored option of type
 * adType, saves each entry of data.datas with that type, and returns the new list. A non-positive
 * state returns before anything is deleted.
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
 * 广告类型列表，保存为 type='adType' 的选项
 */
class AdTypesHandler extends AsyncHttpResponseHandler {
	final AdApi owner;
	private final DataCallback callback;
	final int pagesize;

	AdTypesHandler(AdApi owner, DataCallback callback, int pagesize) {
		this.owner = owner;
		this.callback = callback;
		this.pagesize = pagesize;
	}

	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			JSONObject data = new JsonResponse(new String(responseBody)).getJsonObject();
			if (data.getInt("state") <= 0) {
				callback.onFailure("-1", data.getString("msg"));
				return;
			}
			ArrayList<Item> items = new ArrayList<Item>();
			EntityDao<OptionEntity> dao = new EntityDao<OptionEntity>(OptionEntity.class);
			// The delete runs before the list is read, so a reply without data.datas leaves no
			// adType rows and reports failure.
			dao.delete("type='adType'");
			JSONArray types = data.getJSONObject("data").getJSONArray("datas");
			for (int i = 0; i < types.length(); i++) {
				OptionEntity option = new OptionEntity(types.getJSONObject(i));
				// Set after parsing, so every saved row carries the adType tag whatever the JSON
				// holds.
				option.type = "adType";
				dao.save(option);
				items.add(option);
			}
			dao.close();
			// Every path calls the callback once, so callback must be non-null.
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
