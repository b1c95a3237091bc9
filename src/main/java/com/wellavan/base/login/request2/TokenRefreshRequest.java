/*
 * Builds the form-encoded token refresh call. The stored login token goes in the auth-code header
 * and the stored zk_retoken goes in the body. Both are read from LoginSettings once, when the
 * request is constructed.
 */
package com.wellavan.base.login.request2;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.base.login.request.TypedRequest;

/**
 * 用 zk_retoken 换取新的 zk_token 及过期时间
 */
public class TokenRefreshRequest extends TypedRequest {

	public TokenRefreshRequest() {
		super(36);
		message = "/client/v1/refreshToken.action";
		extras.put("Content-Type", "application/x-www-form-urlencoded");
		extras.put("auth-code", LoginSettings.getInstance().getToken(ExmobiApp.getInstance()));
		params.put("zk_retoken", LoginSettings.getInstance().getZkRetoken(ExmobiApp.getInstance()));
	}
}
