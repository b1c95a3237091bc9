/*
 * Prepares a request for the area customer location action, with a form-urlencoded content type,
 * the auth code as a header, and a copy of the caller's parameter map.
 */
package com.wellavan.lightapp.kehu.api;

import java.util.HashMap;

import com.wellavan.lightapp.kehu.net.ApiRequest;

public class AreaCustomerLocationRequest extends ApiRequest {

	public AreaCustomerLocationRequest(String authCode, HashMap<String, String> params) {
		super(44);
		path = "/app/cm/client/v2/cm_getAreaMiddleCustomerLocation.action";
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		try {
			headers.put("auth-code", authCode);
		} catch (Exception e) {
		}
		this.params.putAll(params);
	}
}
