/*
 * Builds the sign-in request with code 10 to signIn.action; the caller's map is sent unchanged, so
 * it must be non-null and use the server's keys.
 */
package com.wellavan.lightapp.kaoqin.response;

import com.wellavan.compons.settings.ResultHolder;

import java.util.Map;

/**
 * Signs in or out at an attendance place (rg_type, location and time grading).
 */
public class CheckInRequest extends ResultHolder {

	public CheckInRequest(String token, Map<String, String> values) {
		super(10);
		message = "/app/kaoqin/client/v1/signIn.action";
		if (token != null && token.length() > 0) {
			extras.put("auth-code", token);
		}
		params.putAll(values);
	}
}
