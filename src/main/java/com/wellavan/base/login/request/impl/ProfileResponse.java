/*
 * Parses a code, message and data JSON reply, keeping the data object as JSON text for the caller.
 */
package com.wellavan.base.login.request.impl;

import com.wellavan.base.login.request.RequestResult;

import org.json.JSONObject;

/**
 * code、message 及 data 对象（原样保留为文本）
 */
public class ProfileResponse extends RequestResult {
	public String code;
	public String message;
	public String data = "";

	public ProfileResponse() {
		super(130);
	}

	@Override
	public boolean accepts(String respBody) {
		try {
			JSONObject body = new JSONObject(respBody);
			code = body.optString("code");
			message = body.optString("message");
			// If data is absent or is not an object, the data field stays the empty string.
			JSONObject obj = body.optJSONObject("data");
			if (obj != null) {
				data = obj.toString();
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
