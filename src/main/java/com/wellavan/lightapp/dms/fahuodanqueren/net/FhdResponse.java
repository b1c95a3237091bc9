/*
 * Parses a JSON reply into code, message and the subclass's data. success is set only after
 * readData returns, so text that is not JSON, or data that fails to read, counts as failed;
 * isSuccess also needs code "1".
 */
package com.wellavan.lightapp.dms.fahuodanqueren.net;

import org.json.JSONObject;

/** A delivery-note reply: whether it was read, "code", "message" and the kind's own data. */
public abstract class FhdResponse {

	public boolean success;
	public String code;
	public String message;

	public boolean isSuccess() {
		return success && "1".equals(code);
	}

	public void parse(String text) {
		try {
			JSONObject root = new JSONObject(text);
			code = root.optString("code");
			message = root.optString("message");
			readData(root);
			success = true;
		} catch (Exception e) {
			success = false;
		}
	}

	protected abstract void readData(JSONObject root) throws Exception;
}
