/*
 * Builds the group-refresh call, code 6, which posts groupName and groupId to
 * /rongcloud/groupRefresh.do with a form Content-Type and an auth-code header.
 */
package com.wellavan.lightapp.im.net.message;

import com.wellavan.lightapp.im.net.Request2;

public class GroupRefreshRequest extends Request2
{
	public GroupRefreshRequest(String auth, String groupName, String groupId)
	{
		super(6);
		
		message = "/rongcloud/groupRefresh.do";
		extras.put("Content-Type", "application/x-www-form-urlencoded");
		
		try {
			extras.put("auth-code", auth);
		} catch (Exception e) { }
		
		params.put("groupName", groupName);
		params.put("groupId", groupId);
	}
}
