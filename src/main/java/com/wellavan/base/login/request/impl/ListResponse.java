/*
 * Parses a code, message and data JSON reply, keeping the data array as JSON text.
 */
package com.wellavan.base.login.request.impl;

import com.wellavan.base.login.request.RequestResult;

import org.json.JSONObject;

/**
 * code、message 及 data 数组（原样保留为文本）
 */
public class ListResponse extends RequestResult {
	public String code;
	public String message;
	/**
	 * Defaults to an empty JSON array text, so callers can parse it even when data is absent or is
	 * not an array.
	 */
	public String data = "[]";

	public ListResponse() {
		super(116);
	}

	@Override
	public boolean accepts(String respBody) {
		try {
			JSONObject body = new JSONObject(respBody);
			code = body.optString("code");
			message = body.optString("message");
			if (body.optJSONArray("data") != null) {
				data = body.optJSONArray("data").toString();
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
