/*
 * Builds the member-query call, code 5, which posts groupId to /rongcloud/getGroupUserQuery.do
 * with a form Content-Type and an auth-code header.
 */
package com.wellavan.lightapp.im.net.message;

import com.wellavan.lightapp.im.net.Request2;

public class GroupUserQueryRequest extends Request2
{
	public GroupUserQueryRequest(String auth, String groupId)
	{
		super(5);
		
		message = "/rongcloud/getGroupUserQuery.do";
		extras.put("Content-Type", "application/x-www-form-urlencoded");
		
		try {
			extras.put("auth-code", auth);
		} catch (Exception e) { }
		
		params.put("groupId", groupId);
	}
}
