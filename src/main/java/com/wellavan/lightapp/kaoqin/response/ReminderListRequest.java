/*
 * Builds the reminder request with code 1, which carries no parameters; the token goes as an
 * auth-code header only when non-empty.
 */
package com.wellavan.lightapp.kaoqin.response;

import com.wellavan.compons.settings.ResultHolder;

/**
 * Asks for the week's clock-in reminders.
 */
public class ReminderListRequest extends ResultHolder {

	public ReminderListRequest(String token) {
		super(1);
		message = "/app/kaoqin/client/v1/getReminderList.action";
		if (token != null && token.length() > 0) {
			extras.put("auth-code", token);
		}
	}
}
