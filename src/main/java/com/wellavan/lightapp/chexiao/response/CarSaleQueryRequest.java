/*
 * Builds a form-encoded query request. The caller's action names the path, and the caller's map
 * supplies the parameters.
 */
package com.wellavan.lightapp.chexiao.response;

import java.util.HashMap;

import com.wellavan.lightapp.chexiao.net.ApiRequest;

/**
 * A paged van-sale query (record lists, details): the request code picks the reply type in
 * RequestSender.createResponse, the path is under /app/esss/carsale/client/v2/.
 */
public class CarSaleQueryRequest extends ApiRequest {

	public CarSaleQueryRequest(int code, String action, String token, HashMap<String, String> query) {
		super(code);
		url = "/app/esss/carsale/client/v2/" + action;
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		// A null token sends no auth-code header at all, rather than an empty one.
		if (token != null) {
			headers.put("auth-code", token);
		}
		if (query != null) {
			// The caller's entries are copied into params, so later changes to that map do not
			// reach this request. A null map sends no parameters.
			params.putAll(query);
		}
	}
}
