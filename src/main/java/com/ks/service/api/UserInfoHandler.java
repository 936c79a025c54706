/*
 * Refreshes the logged-in user from the server. The new User copies access_token, expires_in and
 * islogin from the current user, is saved locally, and replaces the current user in the session
 * holder. It then goes to the callback if one was given.
 */
package com.ks.service.api;

import com.ks.basic.GezitechException;
import com.ks.entity.User;
import com.ks.model.callback.ObjectCallback;
import com.ks.net.JsonResponse;
import com.ks.service.GezitechService;
import com.ks.service.db.EntityDao;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从服务器刷新当前用户（保留本地的登录信息），callback 可以为空
 */
class UserInfoHandler extends AsyncHttpResponseHandler {
	final UserService owner;
	private final ObjectCallback callback;

	UserInfoHandler(UserService owner, ObjectCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			JSONObject data = new JsonResponse(new String(responseBody)).getJsonObject();
			User current = GezitechService.getInstance().getCurrentUser();
			// With no current user there is nothing to merge into, so the reply counts as a
			// failure carrying the server msg. A missing msg falls to the JSONException branch.
			if (data.getInt("state") <= 0 || current == null) {
				onFailure("-1", data.getString("msg"));
				return;
			}
			User user = new User(data.getJSONObject("data"));
			// These fields have no JSON key, so the constructor leaves them at their defaults.
			// Without this copy, the saved row would lose its token and islogin=1, and the next
			// lookup would find no logged-in user.
			user.access_token = current.access_token;
			user.expires_in = current.expires_in;
			user.islogin = current.islogin;
			new EntityDao<User>(User.class).save(user);
			GezitechService.getInstance().setCurrentUser(user);
			if (callback != null) {
				callback.onSuccess(user);
			}
		} catch (JSONException e) {
			onFailure("-1", "");
		} catch (GezitechException e) {
			onFailure("-1", "");
		}
	}

	/**
	 * A null callback means failures are dropped.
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
