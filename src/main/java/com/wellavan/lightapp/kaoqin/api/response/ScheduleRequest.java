/*
 * Builds request 41 for the shift calendar; CalendarResponse reads the reply.
 */
package com.wellavan.lightapp.kaoqin.api.response;

import com.wellavan.compons.settings.ResultHolder;

import java.util.Map;

/**
 * Asks for the shifts from data.start_time to data.end_time.
 */
public class ScheduleRequest extends ResultHolder {

	public ScheduleRequest(String token, Map<String, String> values) {
		super(41);
		message = "/app/kaoqin/client/v1/getScheduleCalendar.action";
		if (token != null && token.length() > 0) {
			extras.put("auth-code", token);
		}
		// The caller's values are sent as they are, so the map must already hold the data.* keys.
		params.putAll(values);
	}
}
