/*
 * Builds a form request that sends a verification code to a mobile number for the given scene.
 */
package com.wellavan.base.login.request2;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.request.TypedRequest;

/**
 * 发送验证码。type 1 短信、2 语音；scene reset 找回密码、register 注册、bind 绑定手机。
 * 找回密码时以 4（CodeMessageResult）发出，绑定手机时以 11（CodeMessageStrictResult）发出
 */
public class SendCodeRequest extends TypedRequest {

	public SendCodeRequest(int code, String mobile, String areaCode, int type, String scene) {
		// The type value comes from the caller, as in BindMobileRequest.
		super(code);
		message = "/client/v1/sendVerifyCode.action";
		extras.put("Content-Type", "application/x-www-form-urlencoded");
		extras.put("auth-code", LoginSettings.getInstance().getToken(ExmobiApp.getInstance()));
		params.put("mobile", mobile);
		params.put("areaCode", areaCode);
		// type is an int here and is sent as text, so 2 goes out as "2".
		params.put("type", String.valueOf(type));
		params.put("scene", scene);
	}
}
