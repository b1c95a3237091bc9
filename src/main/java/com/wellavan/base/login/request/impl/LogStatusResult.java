/*
 * Reads code and message from a JSON reply; optString yields empty strings for missing keys.
 */
package com.wellavan.base.login.request.impl;

import com.wellavan.base.login.request.RequestResult;

import org.json.JSONObject;

/**
 * code、message 结果
 */
public class LogStatusResult extends RequestResult {
	public String code;
	public String message;

	public LogStatusResult() {
		super(125);
	}

	@Override
	public boolean accepts(String respBody) {
		try {
			JSONObject body = new JSONObject(respBody);
			code = body.optString("code");
			message = body.optString("message");

			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
