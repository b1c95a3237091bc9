/*
 * Builds request 42 for the user's shifts on one date; ScheduleInfoResponse reads the reply.
 */
package com.wellavan.lightapp.kaoqin.api.response;

import com.wellavan.compons.settings.ResultHolder;

/**
 * Asks for today's shifts of the user, their places and punches.
 */
public class ScheduleInfoRequest extends ResultHolder {

	public ScheduleInfoRequest(String token, String date) {
		super(42);
		message = "/app/kaoqin/client/v1/getScheduleInfo.action";
		if (token != null && token.length() > 0) {
			extras.put("auth-code", token);
		}
		// A null date is sent as an empty string.
		params.put("data.date", date == null ? "" : date);
	}
}
