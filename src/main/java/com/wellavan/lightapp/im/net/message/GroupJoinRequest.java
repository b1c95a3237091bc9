/*
 * Builds the group-join call, code 3: a form-encoded post to /rongcloud/groupJoin.do with an
 * auth-code header and the groupId and userIds fields.
 */
package com.wellavan.lightapp.im.net.message;

import com.wellavan.lightapp.im.net.Request2;

public class GroupJoinRequest extends Request2
{
	public GroupJoinRequest(String auth, String groupId, String userIds)
	{
		super(3);
		
		message = "/rongcloud/groupJoin.do";
		extras.put("Content-Type", "application/x-www-form-urlencoded");
		
		try {
			extras.put("auth-code", auth);
		} catch (Exception e) { }
		
		params.put("groupId", groupId);
		params.put("userIds", userIds);
	}
}
