/*
 * Builds the call, code 4, that posts userId to /rongcloud/getGroupUser.do with a form
 * Content-Type and an auth-code header.
 */
package com.wellavan.lightapp.im.net.message;

import com.wellavan.lightapp.im.net.Request2;

/**
 * 获取用户所在的群组
 *
 */
public class GroupUserRequest extends Request2
{
	public GroupUserRequest(String auth, String userId)
	{
		super(4);
		
		message = "/rongcloud/getGroupUser.do";
		extras.put("Content-Type", "application/x-www-form-urlencoded");
		
		try {
			extras.put("auth-code", auth);
		} catch (Exception e) { }
		
		params.put("userId", userId);
	}
}
