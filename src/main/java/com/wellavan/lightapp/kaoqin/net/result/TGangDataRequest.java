/*
 * Builds the day-state request with code 30: the date goes as data.date, empty when null, and the
 * token as an auth-code header only when non-empty.
 */
package com.wellavan.lightapp.kaoqin.net.result;

import com.wellavan.compons.settings.ResultHolder;

/**
 * Asks for the flexible-hours clock-in state of a day: its punches and the attendance places.
 */
public class TGangDataRequest extends ResultHolder {

	public TGangDataRequest(String token, String date) {
		super(30);
		message = "/app/kaoqin/client/v1/getFlexData.action";
		if (token != null && token.length() > 0) {
			extras.put("auth-code", token);
		}
		params.put("data.date", date == null ? "" : date);
	}
}
