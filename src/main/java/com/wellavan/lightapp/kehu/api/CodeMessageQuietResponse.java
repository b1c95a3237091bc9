/*
 * Reads only code and message from a JSON reply, using an empty string for a missing key. Text
 * that is not a JSON object makes parse return false without logging anything.
 */
package com.wellavan.lightapp.kehu.api;

import org.json.JSONException;
import org.json.JSONObject;

import com.wellavan.lightapp.kehu.net.ApiResponse;

public class CodeMessageQuietResponse extends ApiResponse {
	
	public String code;
	public String message;

	public CodeMessageQuietResponse() {
		super(138);
	}

	@Override
	public boolean parse(String result) {
		boolean success = false;
		try {
			JSONObject response = new JSONObject(result);
			code = response.optString("code");
			message = response.optString("message");
			success = true;
		} catch (JSONException e) {}
		return success;
	}
}
