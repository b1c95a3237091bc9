/*
 * Parses code, message and the keyid inside the data object from a JSON reply; optString turns
 * missing keys into empty strings rather than null.
 */
package com.wellavan.base.login.request2;

import com.wellavan.base.login.request.RequestResult;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyIdResponse extends RequestResult {

	public String code;
	public String message;
	public String keyId;

	public KeyIdResponse() {
		super(109);
	}

	@Override
	public boolean accepts(String respBody) {
		try {
			JSONObject body = new JSONObject(respBody);
			code = body.optString("code");
			message = body.optString("message");
			// keyId stays null without data, and a data value that is not an object throws here,
			// is caught below, and still yields true.
			if (body.has("data")){
				JSONObject data = body.getJSONObject("data");
				keyId = data.optString("keyid");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}

}
