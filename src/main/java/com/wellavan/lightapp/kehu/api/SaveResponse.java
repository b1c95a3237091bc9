/*
 * Parses a generic save reply; result is a copy of code, so reading either field gives the same
 * string.
 */
package com.wellavan.lightapp.kehu.api;

import com.wellavan.lightapp.kehu.net.ApiResponse;

/**
 * The answer to a save.
 */
public class SaveResponse extends ApiResponse {

	public String code;
	public String message;

	public SaveResponse() {
		super(0);
	}

	@Override
	public boolean parse(String result) {
		try {
			org.json.JSONObject json = new org.json.JSONObject(result);
			code = json.optString("code");
			message = json.optString("message");
			// this. is required because the parameter named result shadows the field.
			this.result = code;
			return true;
		} catch (org.json.JSONException e) {
			return false;
		}
	}
	public String result;
}
