/*
 * Builds request 2, which PushSendThread parses with PushNoticeResponse; it sends only headers,
 * with the token as auth-code, and no parameters.
 */
package com.wellavan.lightapp.xgpush.net.message;

import com.wellavan.compons.settings.ResultHolder;

/**
 * 获取各类通知的未读数及新消息（首页消息提醒）
 */
public class PushNoticeRequest extends ResultHolder {

	public PushNoticeRequest(String token) {
		super(2);
		message = "/client/v1/getNoticeCount.action";
		extras.put("Content-Type", "application/x-www-form-urlencoded");
		extras.put("auth-code", token);
	}
}
