/*
 * Builds the group-create call, code 1: a form-encoded post to /rongcloud/groupCreate.do with an
 * auth-code header and the groupName and userIds fields.
 */
package com.wellavan.lightapp.im.net.message;

import com.wellavan.lightapp.im.net.Request2;

public class GroupCreateRequest extends Request2
{
	public  String groupId = "";
	
	public GroupCreateRequest(String auth, String groupName, String userIds)
	{
		super(1);
		
		message = "/rongcloud/groupCreate.do";
		extras.put("Content-Type", "application/x-www-form-urlencoded");
		
		try {
			extras.put("auth-code", auth);
		} catch (Exception e) { }
		
		params.put("groupName", groupName);
		params.put("userIds", userIds);			
	}
}
