/*
 * Reads code and message if the body parses, and returns true regardless.
 */
package com.wellavan.base.login.request2;

import com.wellavan.base.login.request.RequestResult;

import org.json.JSONObject;

/**
 * code、message 结果（optString，缺少时为空串），总是成功
 */
public class OptCodeMessageResult extends RequestResult {
	public String code;
	public String message;

	public OptCodeMessageResult() {
		super(137);
	}

	@Override
	public boolean accepts(String respBody) {
		try {
			JSONObject body = new JSONObject(respBody);
			code = body.optString("code");
			message = body.optString("message");
		} catch (Exception e) {
		}
		return true;
	}
}
