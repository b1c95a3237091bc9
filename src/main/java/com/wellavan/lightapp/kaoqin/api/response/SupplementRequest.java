/*
 * Builds request 40 to explain a shift sign-in or sign-out; CheckInSupplyResponse reads the reply.
 */
package com.wellavan.lightapp.kaoqin.api.response;

import com.wellavan.compons.settings.ResultHolder;

import java.util.Map;

/**
 * Explains a shift sign-in or sign-out (data.schedule_id, data.id, data.rg_type, data.date, data.remarks).
 */
public class SupplementRequest extends ResultHolder {

	public SupplementRequest(String token, Map<String, String> values) {
		super(40);
		message = "/app/kaoqin/client/v1/saveScheduleExplain.action";
		if (token != null && token.length() > 0) {
			extras.put("auth-code", token);
		}
		// Every form field comes from the caller's map.
		params.putAll(values);
	}
}
