/*
 * Parses send settings: code and message from the top level, plus is_open, send_date_mode and
 * send_time from data, each defaulting to an empty string.
 */
package com.wellavan.base.login.request2;

import com.wellavan.base.login.request.RequestResult;

import org.json.JSONException;
import org.json.JSONObject;

public class SendSettingResponse extends RequestResult {

	public String code = "";
	public String message = "";
	public String isOpen = "";
	public String sendDateMode = "";
	public String sendTime = "";

	public SendSettingResponse() {
		super(140);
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
				sendDateMode = data.optString("send_date_mode", "");
				sendTime = data.optString("send_time", "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Returns true even after a JSONException, with the fields not yet reached left unchanged.
		return true;
	}
}
