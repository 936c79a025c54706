/*
 * Wraps a response body and parses it only when asked, turning a JSON syntax error into the app's
 * checked exception with a fixed message.
 */
package com.ks.net;

import com.ks.basic.GezitechException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器返回的 JSON 文本
 */
public class JsonResponse {
	private final String text;

	public JsonResponse(String text) {
		this.text = text;
	}

	public JSONObject getJsonObject() throws GezitechException {
		try {
			return new JSONObject(text);
		} catch (JSONException e) {
			throw new GezitechException("服务器返回的数据无法解析", e);
		}
	}
}
