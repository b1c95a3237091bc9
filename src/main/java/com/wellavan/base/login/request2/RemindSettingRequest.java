/*
 * Builds a request for the memo reminder settings, under the customer visit path rather than the
 * client path used by the login requests.
 */
package com.wellavan.base.login.request2;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.request.TypedRequest;

/**
 * 拜访备忘提醒设置（是否开启、提醒时间）
 */
public class RemindSettingRequest extends TypedRequest {

	public RemindSettingRequest() {
		super(38);
		message = "/app/customer_visit/client/v1/getMemoRemindSetting.action";
		extras.put("Content-Type", "application/x-www-form-urlencoded");
		extras.put("auth-code", LoginSettings.getInstance().getToken(ExmobiApp.getInstance()));
	}
}
