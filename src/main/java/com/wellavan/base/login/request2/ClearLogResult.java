/*
 * Reads code and message from a JSON reply, failing only when the body is not a JSON object.
 */
package com.wellavan.base.login.request2;

import com.wellavan.base.login.request.RequestResult;

import org.json.JSONObject;

/**
 * 日志上传结果
 */
public class ClearLogResult extends RequestResult {
	public String code;
	public String message;

	public ClearLogResult() {
		super(105);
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
