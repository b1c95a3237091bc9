/*
 * Reads code and message from a JSON reply, returning false for a body that is not a JSON object.
 */
package com.wellavan.base.login.request2;

import com.wellavan.base.login.request.RequestResult;

import org.json.JSONObject;

/**
 * code、message 结果，解析前后都不为 null；返回体不是 JSON 时失败
 */
public class OptCodeMessageEmptyResult extends RequestResult {
	public String code;
	public String message;

	public OptCodeMessageEmptyResult() {
		super(139);
	}

	@Override
	public boolean accepts(String respBody) {
		// The empty strings set before parsing remain when parsing fails.
		code = "";
		message = "";
		try {
			JSONObject body = new JSONObject(respBody);
			code = body.optString("code", "");
			message = body.optString("message", "");
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
