/*
 * Reads code and message when it can and always returns true, so callers must inspect code.
 */
package com.wellavan.base.login.request2;

import com.wellavan.base.login.request.RequestResult;

import org.json.JSONObject;

/**
 * code、message 结果；无论返回什么都视为成功，解析不了时 code、message 为空串
 */
public class CodeMessageLenientResult extends RequestResult {
	public String code;
	public String message;

	public CodeMessageLenientResult() {
		super(121);
	}

	@Override
	public boolean accepts(String respBody) {
		// Resetting first guarantees non-null empty strings when the body cannot be parsed.
		code = "";
		message = "";
		try {
			JSONObject body = new JSONObject(respBody);
			code = body.optString("code");
			message = body.optString("message");
		} catch (Exception e) {
		}
		return true;
	}
}
