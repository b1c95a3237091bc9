/*
 * Parses the answer to a contact save into code, message, the saved contact's id and its approval
 * status and extra; each value is the reply's string, or "" when the key is missing, and malformed
 * JSON returns false.
 */
package com.wellavan.lightapp.kehu.api;

import com.wellavan.lightapp.kehu.net.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to a contact save.
 */
public class LinkManSaveResponse extends ApiResponse {

	public String code;
	public String message;

	public LinkManSaveResponse() {
		super(4);
	}

	/**
	 * {"code","message","id","approval_status","approval_extra"}.
	 */
	@Override
	public boolean parse(String result) {
		try {
			JSONObject root = new JSONObject(result);
			code = root.optString("code");
			message = root.optString("message");
			contactId = root.optString("id");
			approvalStatus = root.optString("approval_status");
			approvalExtra = root.optString("approval_extra");
			return true;
		} catch (JSONException e) {
			return false;
		}
	}

	public String approvalStatus;
	public String approvalExtra;
	public String contactId;
}
