/*
 * Reads code and message from a save reply. accepts returns true whenever code is present, and
 * false when code is missing or the JSON fails to parse.
 */
package com.wellavan.lightapp.chexiao.response;

import org.json.JSONException;
import org.json.JSONObject;

import com.wellavan.lightapp.chexiao.net.ApiResponse;

public class SaveResultResponse extends ApiResponse {

	public String code;
	public String message;
	
	public SaveResultResponse() {
		super(148);
	}

	@Override
	public boolean accepts(String result) {
		boolean success = false;
		try {
			JSONObject json = new JSONObject(result);
			if (!json.isNull("code")) {
				code = json.getString("code");
				if (!json.isNull("message")) {
					message = json.getString("message");
				}
				if ("1".equalsIgnoreCase(code)) {
				} else {
				}
				// Reached for any code, so callers check code themselves.
				success = true;
			}
		} catch (JSONException e) {
			success = false;
			e.printStackTrace();
		}
		return success;
	}

}
