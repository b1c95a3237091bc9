/*
 * Parses the group-create reply into code, message and the server's groupId, next to localGroupId,
 * which RequestSender.createResponse copies from the request.
 */
package com.wellavan.lightapp.im.net.message;

import android.text.TextUtils;

import com.wellavan.lightapp.im.net.Response2;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupCreateResponse extends Response2
{
	public  String code = "";
	public  String message = "";
	
	public  String groupId = "";
	//创建请求中的groupId
	public  String localGroupId = "";

	public GroupCreateResponse()
	{
		super(257);
	}

	@Override
	public boolean accepts(String aMsg)
	{
		// Returns true for any text that parses as a JSON object, whatever its code value. Empty
		// text returns false, and absent or null keys keep their "" defaults.
		boolean bool = false;

		if (TextUtils.isEmpty(aMsg))
		{
			return bool;
		}

		try
		{
			JSONObject json = new JSONObject(aMsg);
			if (!json.isNull("code"))
			{
				this.code = json.getString("code");
			}
			if (!json.isNull("message"))
			{
				this.message = json.getString("message");
			}
			// 群组id
			if (!json.isNull("groupId"))
			{
				this.groupId = json.has("groupId") ? json.getString("groupId")
						: "";
			}
			bool = true;
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return bool;
	}

}
