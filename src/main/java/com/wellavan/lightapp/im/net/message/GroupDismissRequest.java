/*
 * Builds the group-dismiss call, code 8: a form-encoded post to /rongcloud/groupDismiss.do with an
 * auth-code header and the groupId and userId fields.
 */
package com.wellavan.lightapp.im.net.message;

import com.wellavan.lightapp.im.net.Request2;

public class GroupDismissRequest extends Request2
{
	public GroupDismissRequest(String auth, String groupId, String userId)
	{
		super(8);
		
		message = "/rongcloud/groupDismiss.do";
		extras.put("Content-Type", "application/x-www-form-urlencoded");
		
		try {
			extras.put("auth-code", auth);
		} catch (Exception e) { }
		
		params.put("groupId", groupId);
		params.put("userId", userId);
	}
}
