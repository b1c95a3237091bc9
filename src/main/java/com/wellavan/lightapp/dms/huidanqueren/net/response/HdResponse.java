/*
 * Base reply: parse reads the common fields, then lets a subclass read its own through read.
 * success only says the JSON was read, not that resultCode was "1".
 */
package com.wellavan.lightapp.dms.huidanqueren.net.response;

import org.json.JSONObject;

/**
 * A reply of /app/dms/client/v1/: resultCode "1" on success, message otherwise.
 */
public class HdResponse {

	public boolean success;
	public String resultCode = "";
	public String message = "";
	public JSONObject json;

	public boolean isSuccess() {
		return success;
	}

	public void parse(String result) {
		try {
			json = new JSONObject(result);
			resultCode = json.optString("resultCode");
			message = json.optString("message");
			read(json);
			// Set last, so an exception in a subclass's read marks the whole reply as failed.
			success = true;
		} catch (Exception e) {
			success = false;
		}
	}

	protected void read(JSONObject json) throws Exception {
	}
}
