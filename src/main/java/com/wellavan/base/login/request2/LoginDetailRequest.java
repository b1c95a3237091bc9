/*
 * Builds the login detail request, which carries only the stored auth token and no form fields.
 */
package com.wellavan.base.login.request2;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.request.TypedRequest;

/**
 * 登录详情（基本信息、账号状态、排名、定位任务）
 */
public class LoginDetailRequest extends TypedRequest {

	public LoginDetailRequest() {
		super(26);
		message = "/client/v1/getLoginDetail.action";
		extras.put("Content-Type", "application/x-www-form-urlencoded");
		// The token is read here, once, when the request object is built.
		extras.put("auth-code", LoginSettings.getInstance().getToken(ExmobiApp.getInstance()));

	}
}
