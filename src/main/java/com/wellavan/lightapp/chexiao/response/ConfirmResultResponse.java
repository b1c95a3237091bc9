/*
 * Reads code and message from a confirm reply. accepts returns true whenever code is present,
 * whatever its value, so callers decide success from code.
 */
package com.wellavan.lightapp.chexiao.response;

import org.json.JSONException;
import org.json.JSONObject;

import com.wellavan.lightapp.chexiao.net.ApiResponse;

public class ConfirmResultResponse extends ApiResponse {
	
	public String code;
	public String message;

	public ConfirmResultResponse() {
		super(146);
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
				success = true;
			} else {
				success = false;
			}
		} catch (JSONException e) {
			success = false;
			e.printStackTrace();
		}
		return success;
	}

}
