/*
 * Reads the common code and message of a reply, then lets a subclass read the rest through read.
 */
package com.wellavan.lightapp.dms.caigouruku.network.bean;

import org.json.JSONObject;

/**
 * A reply with code "1" on success and message otherwise.
 */
public class BaseResponse {
	public boolean success;
	public String code = "";
	public String message = "";

	public boolean isSuccess() {
		return success;
	}

	public void parse(String result) {
		try {
			JSONObject json = new JSONObject(result);
			code = json.optString("code");
			message = json.optString("message");
			read(json);
			// success is set only after read returns, so an exception in a subclass read marks the
			// whole reply failed, while the fields already read stay set.
			success = true;
		} catch (Exception e) {
			success = false;
		}
	}

	protected void read(JSONObject json) throws Exception {
	}
}
