/*
 * Builds a form request that resets a password using a mobile verification code, and carries no
 * auth token.
 */
package com.wellavan.base.login.request2;

import com.wellavan.base.login.request.TypedRequest;

/**
 * 用手机验证码重设密码
 */
public class ResetPasswordRequest extends TypedRequest {

	public ResetPasswordRequest(String mobile, String code, String password) {
		super(12);
		message = "/client/v1/resetPassword.action";
		extras.put("Content-Type", "application/x-www-form-urlencoded");

		params.put("mobile", mobile);
		params.put("code", code);
		params.put("password", password);
	}
}
