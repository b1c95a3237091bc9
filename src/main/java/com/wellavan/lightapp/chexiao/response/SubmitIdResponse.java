/*
 * Reads the id returned by a submit: with a non-null "code" of "1" it stores "id" (or "" if
 * absent), otherwise it stores "message".
 */
package com.wellavan.lightapp.chexiao.response;

import com.wellavan.lightapp.chexiao.net.ApiResponse;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmitIdResponse extends ApiResponse {
	/**
	 * The defaults remain when accepts returns false, so code stays "0" and id stays "" for a
	 * reply without code.
	 */
	public String code = "0";
	public String message = "";
	public String id = "";
	public SubmitIdResponse() {
		super(130);
	}

	@Override
	public boolean accepts(String content) {
		boolean result = true;
		try {
			JSONObject obj = new JSONObject(content);
			if (!obj.isNull("code")) {
				code = obj.getString("code");
				if ("1".equalsIgnoreCase(code)) {
					id = !obj.isNull("id") ? obj.getString("id") : "";
				} else if (!obj.isNull("message")) {
					message = obj.getString("message");

				}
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
