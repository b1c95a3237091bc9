/*
 * Builds the request to signOut.action with code 10, copying the caller's non-null map as
 * parameters and adding the token as an auth-code header when one is given.
 */
package com.wellavan.lightapp.kaoqin.response;

import com.wellavan.compons.settings.ResultHolder;

import java.util.Map;

/**
 * Records a sign-in or sign-out kept from an earlier attempt (rg_type, location and time grading).
 */
public class CheckOutRequest extends ResultHolder {

	public CheckOutRequest(String token, Map<String, String> values) {
		super(10);
		message = "/app/kaoqin/client/v1/signOut.action";
		if (token != null && token.length() > 0) {
			extras.put("auth-code", token);
		}
		params.putAll(values);
	}
}
