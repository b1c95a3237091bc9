/*
 * Builds the save-punch-explanation request with code 33: the caller's map goes out unchanged as
 * parameters, the token is added as an auth-code header only when non-empty, and position is kept
 * so the reply can be matched to its row.
 */
package com.wellavan.lightapp.kaoqin.net.protocol;

import com.wellavan.compons.settings.ResultHolder;

import java.util.Map;

/**
 * Explains one punch (conditions.id, remarks); position is the row the reply updates.
 */
public class DetailRequest extends ResultHolder {

	public int position;

	public DetailRequest(String token, Map<String, String> values, int position) {
		super(33);
		message = "/app/kaoqin/client/v1/savePunchExplain.action";
		if (token != null && token.length() > 0) {
			extras.put("auth-code", token);
		}
		params.putAll(values);
		this.position = position;
	}
}
