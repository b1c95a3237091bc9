/*
 * Builds the trip-step request with code 23 from the caller's map as is, adding the token as an
 * auth-code header only when non-empty; the map must not be null.
 */
package com.wellavan.lightapp.kaoqin.network.response;

import com.wellavan.compons.settings.ResultHolder;

import java.util.Map;

/**
 * Business-trip step of a request (op_type 4 set out, 5 arrive, 6 leave, 7 return) with where and
 * when; token_post keeps a resent step from being saved twice.
 */
public class BusinessTripRequest extends ResultHolder {

	public BusinessTripRequest(String token, Map<String, String> values) {
		super(23);
		message = "/app/kaoqin/client/v1/saveTripStep.action";
		if (token != null && token.length() > 0) {
			extras.put("auth-code", token);
		}
		params.putAll(values);
	}
}
