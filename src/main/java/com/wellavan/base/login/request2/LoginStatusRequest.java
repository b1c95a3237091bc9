/*
 * Builds the login status request, sending only the stored auth token and no form fields.
 */
package com.wellavan.base.login.request2;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.request.TypedRequest;

/**
 * 登录状态（状态栏排名、定位任务、版本、启动页图片）
 */
public class LoginStatusRequest extends TypedRequest {

	public LoginStatusRequest() {
		super(23);
		message = "/client/v1/getLoginStatus.action";
		extras.put("Content-Type", "application/x-www-form-urlencoded");
		// The token is read once, when the request object is constructed.
		extras.put("auth-code", LoginSettings.getInstance().getToken(ExmobiApp.getInstance()));

	}
}
