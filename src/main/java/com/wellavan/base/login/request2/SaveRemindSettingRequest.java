/*
 * Builds a form request that saves the memo reminder settings with the stored auth token.
 */
package com.wellavan.base.login.request2;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.request.TypedRequest;

/**
 * 保存拜访备忘提醒设置：isOpen 1 开启、0 关闭；remindTime HH:mm
 */
public class SaveRemindSettingRequest extends TypedRequest {

	public SaveRemindSettingRequest(String isOpen, String remindTime) {
		// The type value 39 is shared with SaveSendSettingRequest.
		super(39);
		message = "/app/customer_visit/client/v1/saveMemoRemindSetting.action";
		extras.put("Content-Type", "application/x-www-form-urlencoded");
		extras.put("auth-code", LoginSettings.getInstance().getToken(ExmobiApp.getInstance()));
		// Both values are sent as given, with no format check on remindTime.
		params.put("is_open", isOpen);
		params.put("remind_time", remindTime);
	}
}
