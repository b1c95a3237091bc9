/*
 * Configures a request for the administrative customer list path, with a form-urlencoded content
 * type, the caller's auth code in an auth-code header, and a copy of every entry in the given map.
 */
package com.wellavan.lightapp.kehu.api;

import java.util.HashMap;

import com.wellavan.lightapp.kehu.net.ApiRequest;

public class AdministrativeCustomerListRequest extends ApiRequest {
	public AdministrativeCustomerListRequest(String authCode, HashMap<String, String> params) {
		super(42);
		path = "/app/cm/client/v2/cm_getCustomerListForAdministrative.action";
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		try {
			headers.put("auth-code", authCode);
		} catch (Exception e) {
		}
		this.params.putAll(params);
	}
}
