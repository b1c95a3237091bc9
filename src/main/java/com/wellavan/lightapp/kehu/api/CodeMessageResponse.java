/*
 * Pulls code and message out of a JSON reply, using an empty string for either missing key.
 * Invalid JSON prints a stack trace and makes parse return false.
 */
package com.wellavan.lightapp.kehu.api;

import org.json.JSONException;
import org.json.JSONObject;

import com.wellavan.lightapp.kehu.net.ApiResponse;

public class CodeMessageResponse extends ApiResponse {
	
	public String code;
	public String message;

	public CodeMessageResponse() {
		super(135);
	}

	@Override
	public boolean parse(String result) {
		boolean success = false;
		try {
			JSONObject response = new JSONObject(result);
			code = response.optString("code");
			message = response.optString("message");
			success = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return success;
	}
}
