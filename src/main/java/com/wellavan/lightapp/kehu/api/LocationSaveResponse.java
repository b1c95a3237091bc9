/*
 * Parses a location save reply: location_a becomes address, and reason is a copy of message, so a
 * refusal's text reads the same under either name. Missing keys read as "", and malformed JSON
 * returns false.
 */
package com.wellavan.lightapp.kehu.api;

import com.wellavan.lightapp.kehu.net.ApiResponse;

/**
 * The answer to a location save.
 */
public class LocationSaveResponse extends ApiResponse {

	public String code;
	public String message;

	public LocationSaveResponse() {
		super(7);
	}

	/**
	 * {"code","message","location","location_a","label_flag"}; reason is the message of a refusal.
	 */
	@Override
	public boolean parse(String result) {
		try {
			org.json.JSONObject root = new org.json.JSONObject(result);
			code = root.optString("code");
			message = root.optString("message");
			reason = message;
			location = root.optString("location");
			address = root.optString("location_a");
			labelFlag = root.optString("label_flag");
			return true;
		} catch (org.json.JSONException e) {
			return false;
		}
	}

	public String location;
	public String address;
	public String labelFlag;
	public String reason;
}
