/*
 * Builds the token call, code 65538, which posts force, name (taken from the action argument) and
 * userId to /rongcloud/getToken.do with a form Content-Type and an auth-code header.
 */
package com.wellavan.lightapp.im.net.message;

import com.wellavan.lightapp.im.net.Request2;

/*
 * 从服务端获取token请求
 */
public class TokenRequest extends Request2
{
	public TokenRequest(String auth, String force, String action, String userId)
	{
		super(65538);

		message = "/rongcloud/getToken.do";

		extras.put("Content-Type", "application/x-www-form-urlencoded");
		
		try {
			extras.put("auth-code", auth);
		} catch (Exception e) { }
		
		params.put("force", force);
		params.put("name", action);
		params.put("userId", userId);
	}
}
