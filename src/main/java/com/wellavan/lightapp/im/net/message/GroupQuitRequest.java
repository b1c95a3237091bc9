/*
 * Builds the group-quit call, code 7, which posts groupId and userIds to /rongcloud/groupQuit.do.
 * userIds is also kept in a field that createResponse copies to the reply.
 */
package com.wellavan.lightapp.im.net.message;

import com.wellavan.lightapp.im.net.Request2;

public class GroupQuitRequest extends Request2
{
	public String userIds;
	public GroupQuitRequest(String auth, String groupId, String userIds)
	{
		super(7);
		
		message = "/rongcloud/groupQuit.do";
		extras.put("Content-Type", "application/x-www-form-urlencoded");
		
		try {
			extras.put("auth-code", auth);
		} catch (Exception e) { }
		
		this.userIds = userIds;

		params.put("groupId", groupId);
		params.put("userIds", userIds);
	}
}
