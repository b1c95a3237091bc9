/*
 * Builds a form request that saves the visit plan reminder settings with the stored auth token.
 */
package com.wellavan.base.login.request2;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.request.TypedRequest;

/**
 * 保存拜访计划提醒设置：isOpen 1 开启、0 关闭；sendDateMode 1 当天、2 前一天；sendTime HH:mm
 */
public class SaveSendSettingRequest extends TypedRequest {

	public SaveSendSettingRequest(String isOpen, String sendDateMode, String sendTime) {
		// The type value 39 is shared with SaveRemindSettingRequest.
		super(39);
		message = "/app/customer_visit/client/v1/savePlanRemindSetting.action";
		extras.put("Content-Type", "application/x-www-form-urlencoded");
		extras.put("auth-code", LoginSettings.getInstance().getToken(ExmobiApp.getInstance()));
		// Values are sent as given; nothing here checks that sendDateMode is 1 or 2, or that
		// sendTime is HH:mm.
		params.put("is_open", isOpen);
		params.put("send_date_mode", sendDateMode);
		params.put("send_time", sendTime);
	}
}
