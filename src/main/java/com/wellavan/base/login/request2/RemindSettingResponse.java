/*
 * Parses reminder settings: code and message from the top level, is_open and remind_time from the
 * data object, with empty strings for missing keys.
 */
package com.wellavan.base.login.request2;

import com.wellavan.base.login.request.RequestResult;

import org.json.JSONException;
import org.json.JSONObject;

public class RemindSettingResponse extends RequestResult {

	/**
	 * The "0" default lasts only until a body parses, because optString then replaces it, with ""
	 * when code is missing.
	 */
	public String code = "0";
	public String message = "";
	public String isOpen = "";
	public String remindTime = "";

	public RemindSettingResponse() {
		super(138);
	}

	@Override
	public boolean accepts(String respBody) {
		try {
			JSONObject body = new JSONObject(respBody);
			code = body.optString("code", "");
			message = body.optString("message", "");

			JSONObject data = body.optJSONObject("data");
			if (data != null) {
				isOpen = data.optString("is_open", "");
				remindTime = data.optString("remind_time", "");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}

}
