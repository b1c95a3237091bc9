/*
 * Builds a request for the visit plan reminder settings, with the stored auth token and no form
 * fields.
 */
package com.wellavan.base.login.request2;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.request.TypedRequest;

/**
 * 拜访计划提醒设置（是否开启、当天或前一天、提醒时间）
 */
public class SendSettingRequest extends TypedRequest {

	public SendSettingRequest() {
		super(40);
		message = "/app/customer_visit/client/v1/getPlanRemindSetting.action";
		extras.put("Content-Type", "application/x-www-form-urlencoded");
		// The token is read once, at construction.
		extras.put("auth-code", LoginSettings.getInstance().getToken(ExmobiApp.getInstance()));
	}
}
