/*
 * Parses a password-change reply and pulls the new auth-code out of its data object.
 */
package com.wellavan.base.login.request2;

import com.wellavan.base.login.request.RequestResult;

import org.json.JSONObject;

/**
 * 修改密码结果：成功时 data 中带回新的 auth-code
 */
public class AuthTokenResult extends RequestResult {
	public String code;
	public String message;
	public String authCode;

	public AuthTokenResult() {
		super(108);
	}

	@Override
	public boolean accepts(String respBody) {
		try {
			JSONObject body = new JSONObject(respBody);
			code = body.optString("code");
			message = body.optString("message");
			// authCode stays null, not empty, when data is missing or is not an object, so check
			// it before storing it as a token.
			JSONObject data = body.optJSONObject("data");
			if (data != null) {
				authCode = data.optString("auth-code");
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
