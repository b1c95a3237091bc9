/*
 * Builds request 39 to sign in or out of a shift; CheckInStatusResponse reads the reply.
 */
package com.wellavan.lightapp.kaoqin.api.response;

import com.wellavan.compons.settings.ResultHolder;

import java.util.Map;

/**
 * Signs in or out of a shift (schedule_id, rg_type, location and time grading).
 */
public class UrlParamsRequest extends ResultHolder {

	public UrlParamsRequest(String token, Map<String, String> values) {
		super(39);
		message = "/app/kaoqin/client/v1/scheduleSign.action";
		if (token != null && token.length() > 0) {
			extras.put("auth-code", token);
		}
		// All form fields come from the caller's map.
		params.putAll(values);
	}
}
