/*
 * Reads the flexible-hours clock-in reply with type 131: code, message and the new record's id,
 * each an empty string when absent. isResponseOk only forwards isSuccess; whether the server saved
 * the punch is in resultCode.
 */
package com.wellavan.lightapp.kaoqin.net.result;

import com.wellavan.compons.settings.Setting;

import org.json.JSONObject;

/**
 * Reply to a flexible-hours clock-in: code "1" saved (recordId names the record for its photos),
 * "2" refused with a message that may be retried.
 */
public class SubmitResult extends Setting {

	public String resultCode = "";
	public String message = "";
	public String recordId = "";

	public SubmitResult() {
		super(131);
	}

	public boolean isResponseOk() {
		return isSuccess();
	}

	@Override
	public boolean accepts(String param) {
		try {
			JSONObject json = new JSONObject(param);
			resultCode = json.optString("code", "");
			message = json.optString("message", "");
			recordId = json.optString("id", "");
		} catch (Exception e) {
			return false;
		}
		return true;
	}
}
