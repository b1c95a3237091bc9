/*
 * Builds the explanation request with code 13 for a sign-in or sign-out, sending the caller's map
 * unchanged and the token as an auth-code header if non-empty.
 */
package com.wellavan.lightapp.kaoqin.response;

import com.wellavan.compons.settings.ResultHolder;

import java.util.Map;

/**
 * Explains a sign-in or sign-out (data.id, data.rg_type, data.date, data.remarks).
 */
public class ExplainRequest extends ResultHolder {

	public ExplainRequest(String token, Map<String, String> values) {
		super(13);
		message = "/app/kaoqin/client/v1/saveRgExplain.action";
		if (token != null && token.length() > 0) {
			extras.put("auth-code", token);
		}
		params.putAll(values);
	}
}
