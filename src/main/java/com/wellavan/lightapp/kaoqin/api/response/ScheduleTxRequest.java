/*
 * Builds request 44, which ScheduleTxResponse reads. It carries only the token and no form fields.
 */
package com.wellavan.lightapp.kaoqin.api.response;

import com.wellavan.compons.settings.ResultHolder;

/**
 * Asks for the shift times of the coming days, kept as clock-in reminders.
 */
public class ScheduleTxRequest extends ResultHolder {

	public ScheduleTxRequest(String token) {
		super(44);
		message = "/app/kaoqin/client/v1/getScheduleReminders.action";
		if (token != null && token.length() > 0) {
			extras.put("auth-code", token);
		}
	}
}
