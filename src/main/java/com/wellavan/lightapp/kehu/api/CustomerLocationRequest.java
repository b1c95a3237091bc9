/*
 * Prepares the customer location request with a form-urlencoded content type, an auth-code header,
 * and every caller parameter copied into params.
 */
package com.wellavan.lightapp.kehu.api;

import java.util.HashMap;

import com.wellavan.lightapp.kehu.net.ApiRequest;

public class CustomerLocationRequest extends ApiRequest {
	public CustomerLocationRequest(String authCode, HashMap<String, String> params) {
		super(7);
		path = "/app/cm/client/cm_location.action";
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		try {
			headers.put("auth-code", authCode);
		} catch (Exception e) {
		}
		this.params.putAll(params);
	}
}
