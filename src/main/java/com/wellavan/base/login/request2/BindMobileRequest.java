/*
 * Builds a form request that binds a mobile number, sending the verification code together with
 * the stored auth token.
 */
package com.wellavan.base.login.request2;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.request.TypedRequest;

/**
 * 绑定手机。首次登录时以 12（StatusResponse）发出，账号安全里以 13（ConfirmResponse）发出
 */
public class BindMobileRequest extends TypedRequest {

	public BindMobileRequest(int code, String mobile, String areaCode, String verifyCode) {
		super(code);
		message = "/client/v1/bindMobile.action";
		extras.put("Content-Type", "application/x-www-form-urlencoded");
		// The token is read when the request is built, so a request built before the token changes
		// carries the old one.
		extras.put("auth-code", LoginSettings.getInstance().getToken(ExmobiApp.getInstance()));
		params.put("mobile", mobile);
		params.put("areaCode", areaCode);
		params.put("code", verifyCode);
	}
}
