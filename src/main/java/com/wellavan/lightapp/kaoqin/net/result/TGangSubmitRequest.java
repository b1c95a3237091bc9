/*
 * Builds the flexible-hours clock-in request with code 31; the caller's map is copied as the
 * parameters, so it must not be null and its keys must already be the server's names.
 */
package com.wellavan.lightapp.kaoqin.net.result;

import com.wellavan.compons.settings.ResultHolder;

import java.util.Map;

/**
 * Records one flexible-hours clock-in (place, time, remark, picture names).
 */
public class TGangSubmitRequest extends ResultHolder {

	public TGangSubmitRequest(String token, Map<String, String> values) {
		super(31);
		message = "/app/kaoqin/client/v1/saveFlexSign.action";
		if (token != null && token.length() > 0) {
			extras.put("auth-code", token);
		}
		params.putAll(values);
	}
}
