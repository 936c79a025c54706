/*
 * Sends API calls as POSTs through one shared async HTTP client, prefixing the configured base
 * URL; handlers receive the response asynchronously.
 */
package com.ks.net;

import com.ks.entity.User;
import com.ks.service.GezitechService;
import com.ks.www.AppConfig;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 访问服务器接口（地址取自设置 api.url）
 */
public class HttpClient {
	private static AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * POST 到 api.url + path；withSession 时带上当前用户的 access_token
	 */
	public static void request(String path, boolean withSession, RequestParams params, AsyncHttpResponseHandler handler) {
		// Asking for a session may read the current user from the local database.
		User user = withSession ? GezitechService.getInstance().getCurrentUser() : null;
		// The token is added only when a session is requested and a current user with a non-null
		// token exists; otherwise the request goes out without it.
		if (user != null && user.access_token != null) {
			params.put("access_token", user.access_token);
		}
		client.post(AppConfig.getValue("api.url") + path, params, handler);
	}

	/**
	 * Uses the URL exactly as given, with neither base URL nor token.
	 */
	public static void get(String url, AsyncHttpResponseHandler handler) {
		client.get(url, handler);
	}
}
