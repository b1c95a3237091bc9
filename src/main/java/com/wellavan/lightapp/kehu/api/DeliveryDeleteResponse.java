/*
 * Parses the reply to a delivery address delete, keeping default_id as defaultId, the address that
 * is now the default; it reads "" when the reply omits it, and malformed JSON returns false.
 */
package com.wellavan.lightapp.kehu.api;

import com.wellavan.lightapp.kehu.net.ApiResponse;

/**
 * The answer to a delivery address delete.
 */
public class DeliveryDeleteResponse extends ApiResponse {

	public String code;
	public String message;

	public DeliveryDeleteResponse() {
		super(36);
	}

	/**
	 * {"code","message","default_id"}: default_id is the address that is the default now.
	 */
	@Override
	public boolean parse(String result) {
		try {
			org.json.JSONObject root = new org.json.JSONObject(result);
			code = root.optString("code");
			message = root.optString("message");
			defaultId = root.optString("default_id");
			return true;
		} catch (org.json.JSONException e) {
			return false;
		}
	}

	public String defaultId;
}
