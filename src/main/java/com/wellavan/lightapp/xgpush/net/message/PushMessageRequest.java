/*
 * Builds request 311: the path goes in message, the form and auth-code headers go in extras, and
 * ids is the single parameter.
 */
package com.wellavan.lightapp.xgpush.net.message;

import com.wellavan.compons.settings.ResultHolder;

/**
 * 回执：已收到的消息 id（逗号分隔）
 */
public class PushMessageRequest extends ResultHolder {

	public PushMessageRequest(String token, String ids) {
		super(311);
		message = "/client/v1/confirmNotice.action";
		extras.put("Content-Type", "application/x-www-form-urlencoded");
		extras.put("auth-code", token);
		params.put("ids", ids);
	}
}
