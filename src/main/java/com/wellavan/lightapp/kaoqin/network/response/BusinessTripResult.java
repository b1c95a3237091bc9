/*
 * Reads the trip-step reply into fields, every key falling back to an empty string. resultCode,
 * opcodes and tips are private behind getters, while the record and upload fields are public. The
 * key "code" fills resultCode and "code_no" fills recordCode, two different keys.
 */
package com.wellavan.lightapp.kaoqin.network.response;

import com.wellavan.compons.settings.Setting;

import org.json.JSONObject;

/**
 * Reply to a business-trip check-in: code "1" saved (recordId and the upload place for its
 * photos, opcodes the request's next operations), otherwise tips or a message.
 */
public class BusinessTripResult extends Setting {

	public String errorMessage = "";
	public String recordId = "";
	public String recordCode = "";
	public String uploadUrl = "";
	public String uploadDir = "";
	private String resultCode = "";
	private String opcodes = "";
	private String tips = "";

	public BusinessTripResult() {
		// Type 123 is the request code 23 of BusinessTripRequest plus 100.
		super(123);
	}

	public boolean isValid() {
		return isSuccess();
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getOpcodes() {
		return opcodes;
	}

	public String getTips() {
		return tips;
	}

	@Override
	public boolean accepts(String param) {
		try {
			JSONObject json = new JSONObject(param);
			resultCode = json.optString("code", "");
			// The message key goes into errorMessage whatever the code, so it may hold text from a
			// successful reply.
			errorMessage = json.optString("message", "");
			tips = json.optString("tips", "");
			opcodes = json.optString("opcodes", "");
			recordId = json.optString("id", "");
			recordCode = json.optString("code_no", "");
			uploadUrl = json.optString("uploadUrl", "");
			uploadDir = json.optString("uploadDir", "");
		} catch (Exception e) {
			return false;
		}
		return true;
	}
}
