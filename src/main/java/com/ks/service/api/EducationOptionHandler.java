/*
 * Handles the education option reply: on a positive state it replaces the locally stored options
 * of type usereducation with the received ones and passes the same objects to the DataCallback.
 * Zero or negative state reports the server's msg; parse errors and HTTP failures report empty
 * strings. The callback is called without a null check, so it must be set.
 */
package com.ks.service.api;

import com.ks.basic.GezitechException;
import com.ks.www.entity.OptionEntity;
import com.ks.model.Item;
import com.ks.model.callback.DataCallback;
import com.ks.net.JsonResponse;
import com.ks.service.db.EntityDao;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class EducationOptionHandler extends AsyncHttpResponseHandler {
	final UserService owner;
	private final DataCallback callback;

	EducationOptionHandler(UserService owner, DataCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
		callback.onFailure("", "");
	}

	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			JsonResponse r = new JsonResponse(new String(responseBody));
			JSONObject data = r.getJsonObject();
			int state = data.getInt("state");
			if (state <= 0) {
				callback.onFailure("", data.getString("msg"));
				return;
			}

			ArrayList<Item> items = new ArrayList<Item>();
			EntityDao<OptionEntity> dao = new EntityDao<OptionEntity>(OptionEntity.class);
			// Old rows are deleted only when data is present, so a reply without data keeps the
			// stored options and gives an empty list.
			if (data.has("data") && !data.isNull("data")) {
				JSONArray data_values = data.getJSONArray("data");

				dao.delete("type='usereducation'");

				for (int i = 0; i < data_values.length(); i++) {
					JSONObject value_obj = data_values.getJSONObject(i);
					OptionEntity option = new OptionEntity(value_obj);

					// The type tag is what the delete above matches, keeping the education options
					// apart from the other option sets in the same table.
					option.type = "usereducation";

					dao.save(option);

					items.add(option);
				}
			}
			dao.close();
			callback.onSuccess(items);
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFailure("", "");
		} catch (GezitechException e) {
			e.printStackTrace();
			callback.onFailure("", "");
		}
	}
}
