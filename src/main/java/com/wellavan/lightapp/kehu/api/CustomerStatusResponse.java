/*
 * Parses a reply that carries only a count, storing code and message as given.
 */
package com.wellavan.lightapp.kehu.api;

import com.wellavan.lightapp.kehu.net.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The number of customers in a status (waiting for approval): {"code","message","count"}.
 */
public class CustomerStatusResponse extends ApiResponse {

	public String code;
	public String message;

	public CustomerStatusResponse() {
		super(26);
	}

	@Override
	public boolean parse(String result) {
		try {
			JSONObject root = new JSONObject(result);
			code = root.optString("code");
			message = root.optString("message");
			// Falls back to 0 when count is missing or cannot be read as a number.
			count = root.optInt("count", 0);
			return true;
		} catch (JSONException e) {
			return false;
		}
	}

	public int count;
}
