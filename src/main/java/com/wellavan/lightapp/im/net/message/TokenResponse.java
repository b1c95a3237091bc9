/*
 * Reads code, message and token from the token reply; each field stays null when its key is absent
 * or null.
 */
package com.wellavan.lightapp.im.net.message;

import com.wellavan.lightapp.im.net.Response2;

import org.json.JSONObject;

public class TokenResponse extends Response2
{
	public String code;
	public String message;
	public String token;

	public TokenResponse()
	{
		super(258);
	}

	@Override
	public boolean accepts(String aMsg)
	{
		// Any parse exception, including one from empty text, returns false, while a JSON object
		// with no token still returns true.
		try
		{
			JSONObject json = new JSONObject(aMsg);
			
	/*		{
			    "code": "0",
			    "message": "处理成功",
			    "token": "ABCDEFGB="
			}*/
			
			if (!json.isNull("code"))
			{
				this.code = json.getString("code");
			}
			if (!json.isNull("message"))
			{
				this.message = json.getString("message");
			}
			if (!json.isNull("token"))
			{
				this.token = json.getString("token");
			}
			return true;
		}
		catch (Exception e) { }
		return false;
	}
}
