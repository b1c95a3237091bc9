/*
 * Reads a void reply: code when present, and message only for a code other than "1". A true result
 * means the reply parsed and carried a code, not that the void succeeded.
 */
package com.wellavan.lightapp.chexiao.response;

import org.json.JSONException;
import org.json.JSONObject;

import com.wellavan.lightapp.chexiao.net.ApiResponse;

public class VoidResultResponse extends ApiResponse {
	
	public String code;
	public String message;

	public VoidResultResponse() {
		super(137);
	}

	@Override
	public boolean accepts(String result) {
		boolean success = false;
		try {
			JSONObject json = new JSONObject(result);
			if (!json.isNull("code")) {
				code = json.getString("code");
				if (!"1".equalsIgnoreCase(code) && !json.isNull("message")) {
					message = json.getString("message");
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
