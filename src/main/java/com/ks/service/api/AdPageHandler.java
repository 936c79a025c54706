/*
 * Handles a page of ads. Each entry in data.datas becomes an ad, takes utime, lastlefttime and
 * lastrighttime from the stored row with the same id, and is saved, so server data replaces the
 * rest of the row while the local timestamps survive. The new list reaches the callback only when
 * the cache-filled items list is empty.
 */
package com.ks.service.api;

import com.ks.basic.GezitechException;
import com.ks.model.Item;
import com.ks.model.callback.DataCallback;
import com.ks.net.JsonResponse;
import com.ks.service.db.EntityDao;
import com.ks.www.entity.AdEntity;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告列表：保存到本地（保留本地的展示和领取时间），callback 为空时只刷新本地缓存
 */
class AdPageHandler extends AsyncHttpResponseHandler {
	final AdApi owner;
	private final DataCallback callback;
	/** 已从本地缓存交给 callback 的数据 */
	private final ArrayList<Item> items;
	final boolean fromCache;

	AdPageHandler(AdApi owner, DataCallback callback, ArrayList<Item> items, boolean fromCache) {
		this.owner = owner;
		this.callback = callback;
		this.items = items;
		this.fromCache = fromCache;
	}

	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			JSONObject data = new JsonResponse(new String(responseBody)).getJsonObject();
			// A state of 0 or below counts as failure, and nothing is saved.
			if (data.getInt("state") <= 0) {
				onFailure("-1", data.getString("msg"));
				return;
			}
			ArrayList<Item> ads = new ArrayList<Item>();
			EntityDao<AdEntity> dao = new EntityDao<AdEntity>(AdEntity.class);
			JSONArray array = data.getJSONObject("data").getJSONArray("datas");
			for (int i = 0; i < array.length(); i++) {
				AdEntity ad = new AdEntity(array.getJSONObject(i));
				// Looks up the existing row by id, taking at most one.
				ArrayList<AdEntity> saved = dao.query("id=" + ad.id, 1, null);
				if (saved.size() > 0) {
					ad.utime = saved.get(0).utime;
					ad.lastlefttime = saved.get(0).lastlefttime;
					ad.lastrighttime = saved.get(0).lastrighttime;
				}
				dao.save(ad);
				ads.add(ad);
			}
			dao.close();
			// the cached page was delivered already: deliver only once
			if (callback != null && items.isEmpty()) {
				// For example, if three cached items were delivered, the cache is still updated
				// but this list is not passed on.
				callback.onSuccess(ads);
			}
		} catch (JSONException e) {
			onFailure("-1", "");
		} catch (GezitechException e) {
			onFailure("-1", "");
		}
	}

	/**
	 * Failures are reported only when a callback exists, so a cache-only refresh fails silently.
	 * They also reach the callback when cached items were already delivered.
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
