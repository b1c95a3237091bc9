/*
 * Builds a form request that changes the password, sending the old and new passwords with the
 * current auth token.
 */
package com.wellavan.base.login.request2;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.request.TypedRequest;

/**
 * 修改密码，成功时返回新的 auth-code
 */
public class ModifyPasswordRequest extends TypedRequest {

	public ModifyPasswordRequest(String oldPassword, String newPassword) {
		super(8);
		message = "/client/v1/modifyPassword.action";
		extras.put("Content-Type", "application/x-www-form-urlencoded");
		// The current token is read here, once, at construction.
		extras.put("auth-code", LoginSettings.getInstance().getToken(ExmobiApp.getInstance()));
		params.put("oldPassword", oldPassword);
		params.put("newPassword", newPassword);
	}
}
