/*
 * Reads code and message when the reply is JSON, but always reports success.
 */
package com.wellavan.base.login.request2;

import com.wellavan.base.login.request.RequestResult;

import org.json.JSONObject;

/**
 * 只关心请求是否送达：任何返回都视为成功
 */
public class AlwaysSuccessResult extends RequestResult {
	public String code;
	public String message;

	public AlwaysSuccessResult() {
		super(103);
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
