/*
 * Fetches the user-interest options for UserService, replaces the locally stored copies and passes
 * the new list to a DataCallback. On a positive state, rows of type userinterest are deleted
 * through EntityDao. Each element of the data array is then tagged with that type, saved and
 * collected in order.
 */
package com.ks.service.api;

import com.ks.basic.GezitechException;
import com.ks.www.entity.OptionEntity;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ks.model.Item;
import com.ks.model.callback.DataCallback;
import com.ks.net.JsonResponse;
import com.ks.service.db.EntityDao;

class UserInterestHandler extends AsyncHttpResponseHandler {
	private final DataCallback callback;
	
	final UserService service;
	
	UserInterestHandler(UserService service, DataCallback callback) {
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
			ArrayList<Item>  itemList = new ArrayList<Item>();
			EntityDao<OptionEntity> dao = new EntityDao<OptionEntity>(OptionEntity.class);
			if(jobj.has("data") && !jobj.isNull("data")) {
				JSONArray arr = jobj.getJSONArray("data");
				// The delete runs only once data is known to be present, so a reply without data
				// leaves the stored options untouched while still reporting an empty list.
				dao.delete("type='userinterest'");
				for(int i = 0; i < arr.length(); i++) {
					JSONObject datai = arr.getJSONObject(i);
					OptionEntity entity = new OptionEntity(datai);
					// The type is set before saving so that the stored row matches the delete
					// filter on the next refresh.
					entity.type = "userinterest";
					dao.save(entity);
					itemList.add(entity);
				}
			}
			dao.close();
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
