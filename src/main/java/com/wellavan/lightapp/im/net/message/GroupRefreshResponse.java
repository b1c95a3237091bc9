/*
 * Reads code and message from the group-refresh reply.
 */
package com.wellavan.lightapp.im.net.message;

import android.text.TextUtils;

import com.wellavan.lightapp.im.net.Response2;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupRefreshResponse extends Response2
{
	public  String code = "";
	public  String message = "";

	public GroupRefreshResponse()
	{
		super(6);
	}

	@Override
	public boolean accepts(String aMsg)
	{
		// True means only that the text parsed as a JSON object. Empty text or a JSONException
		// gives false, and missing keys keep their "" defaults.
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
			bool = true;
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return bool;
	}

}
