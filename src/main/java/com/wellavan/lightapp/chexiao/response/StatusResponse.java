/*
 * Reads "code" and "message" from a JSON reply; accepts returns false only when code is absent or
 * null, or when the content fails to parse.
 */
package com.wellavan.lightapp.chexiao.response;

import com.wellavan.lightapp.chexiao.net.ApiResponse;
import org.json.JSONException;
import org.json.JSONObject;

public class StatusResponse extends ApiResponse {
	public String code = "0";
	public String message = "";

	public StatusResponse() {
		super(142);
	}

	@Override
	public boolean accepts(String content) {
		boolean result = true;
		try {
			JSONObject obj = new JSONObject(content);
			if (!obj.isNull("code")) {
				code = obj.getString("code");
				// message is read whatever the code is, so a success reply that carries a message
				// exposes it too.
				if (!obj.isNull("message"))
					message = obj.getString("message");
				"1".equalsIgnoreCase(code);
			} else {
				result = false;
			}
		} catch (JSONException e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}
}
