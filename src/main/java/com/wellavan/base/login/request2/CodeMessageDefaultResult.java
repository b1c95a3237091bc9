/*
 * Reads code and message, resetting both to empty first, so a failed parse never leaves values
 * from an earlier call.
 */
package com.wellavan.base.login.request2;

import com.wellavan.base.login.request.RequestResult;

import org.json.JSONObject;

/**
 * code、message 结果，缺省为空串；返回体不是 JSON 时失败
 */
public class CodeMessageDefaultResult extends RequestResult {
	public String code;
	public String message;

	public CodeMessageDefaultResult() {
		super(132);
	}

	@Override
	public boolean accepts(String respBody) {
		code = "";
		message = "";
		try {
			JSONObject body = new JSONObject(respBody);
			// The explicit "" default matches optString's own default for missing keys.
			code = body.optString("code", "");
			message = body.optString("message", "");
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
