/*
 * Reads code and message from the group-join reply.
 */
package com.wellavan.lightapp.im.net.message;

import com.wellavan.lightapp.im.net.Response2;

import org.json.JSONObject;

public class GroupJoinResponse extends Response2
{
	public String code = "";
	public String message = "";

	public GroupJoinResponse()
	{
		super(259);
	}

	@Override
	public boolean accepts(String aMsg)
	{
		// There is no empty check here: empty text fails inside the try, and any exception, not
		// just JSONException, returns false.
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
			return true;
		}
		catch (Exception e) { }
		return false;
	}
}
