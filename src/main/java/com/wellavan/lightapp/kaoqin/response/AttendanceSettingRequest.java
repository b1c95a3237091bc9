/*
 * Builds the day-setting request with code 8: the date goes as data.date, empty when null, and the
 * token as an auth-code header only when non-empty.
 */
package com.wellavan.lightapp.kaoqin.response;

import com.wellavan.compons.settings.ResultHolder;

/**
 * Asks for the attendance setting of a day (places, shift times) and the punches already made.
 */
public class AttendanceSettingRequest extends ResultHolder {

	public AttendanceSettingRequest(String token, String date) {
		super(8);
		message = "/app/kaoqin/client/v1/getAttendanceSetting.action";
		if (token != null && token.length() > 0) {
			extras.put("auth-code", token);
		}
		params.put("data.date", date == null ? "" : date);
	}
}
