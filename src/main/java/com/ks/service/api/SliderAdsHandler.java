/*
 * Refreshes the stored image ads for one position. On a positive state it deletes all rows with
 * cid equal to cateid and saves each entry of data.datas. It passes the new list on only when the
 * cache-delivered items list is empty.
 */
package com.ks.service.api;

import com.ks.basic.GezitechException;
import com.ks.model.Item;
import com.ks.model.callback.DataCallback;
import com.ks.net.JsonResponse;
import com.ks.service.db.EntityDao;
import com.ks.www.entity.SliderAdEntity;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 某个位置（cid）的图片广告：替换本地缓存
 */
class SliderAdsHandler extends AsyncHttpResponseHandler {
	final AdApi owner;
	private final DataCallback callback;
	/**
	 * Position whose stored rows are deleted before the new ones are saved.
	 */
	final int cateid;
	/** 已从本地缓存交给 callback 的数据 */
	private final ArrayList<Item> items;

	SliderAdsHandler(AdApi owner, DataCallback callback, int cateid, ArrayList<Item> items) {
		this.owner = owner;
		this.callback = callback;
		this.cateid = cateid;
		this.items = items;
	}

	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			JSONObject data = new JsonResponse(new String(responseBody)).getJsonObject();
			if (data.getInt("state") <= 0) {
				// Unlike the ad page handler, this one calls the callback directly, so callback is
				// required.
				callback.onFailure("-1", data.getString("msg"));
				return;
			}
			ArrayList<Item> ads = new ArrayList<Item>();
			EntityDao<SliderAdEntity> dao = new EntityDao<SliderAdEntity>(SliderAdEntity.class);
			// Rows are deleted by the requested cateid, while saved ads keep whatever cid their
			// own JSON gives.
			dao.delete("cid=" + cateid);
			JSONArray array = data.getJSONObject("data").getJSONArray("datas");
			for (int i = 0; i < array.length(); i++) {
				SliderAdEntity ad = new SliderAdEntity(array.getJSONObject(i));
				dao.save(ad);
				ads.add(ad);
			}
			dao.close();
			// the cached ads were delivered already: deliver only once
			if (items.isEmpty()) {
				callback.onSuccess(ads);
			}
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
