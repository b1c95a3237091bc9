/*
 * Response for code 1 that reads code, message and data out of a JSON object reply.
 */
package com.wellavan.lightwork.directory.net.card;

import com.wellavan.lightwork.directory.net.Response2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析 JSON 格式的返回值
 */
public class JsonResponse extends Response2 {
	public String code = "0";
	public String message = "";
	public JSONObject data;

	public JsonResponse() {
		super(1);
	}

	@Override
	public boolean accepts(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			code = jsonObject.optString("code", "0");
			message = jsonObject.optString("message", "初始化失败");
			data = jsonObject.optJSONObject("data");
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
