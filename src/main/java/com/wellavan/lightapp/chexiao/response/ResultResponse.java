/*
 * Reads a plain result reply: code whenever present, and message only when code is not "1".
 */
package com.wellavan.lightapp.chexiao.response;

import org.json.JSONException;
import org.json.JSONObject;

import com.wellavan.lightapp.chexiao.net.ApiResponse;

public class ResultResponse extends ApiResponse {

	public String code;
	public String message;
	
	public ResultResponse() {
		super(115);
	}

	@Override
	public boolean accepts(String result) {
		boolean success = false;
		try {
			JSONObject json = new JSONObject(result);
			if (!json.isNull("code")) {
				code = json.getString("code");
				if ("1".equalsIgnoreCase(code)) {
				} else {
					if (!json.isNull("message")) {
						message = json.getString("message");
					}
				}
				// True whenever code exists, so a server failure code still returns true and
				// callers must check code.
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
