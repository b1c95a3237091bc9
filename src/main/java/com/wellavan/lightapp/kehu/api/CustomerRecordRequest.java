/*
 * Prepares the request for customer record data with a form-urlencoded content type, an auth-code
 * header, and a copy of each entry in the caller's map.
 */
package com.wellavan.lightapp.kehu.api;

import java.util.HashMap;

import com.wellavan.lightapp.kehu.net.ApiRequest;

public class CustomerRecordRequest extends ApiRequest {
	public CustomerRecordRequest(String authCode, HashMap<String, String> params) {
		super(11);
		path = "/app/cm/client/cm_getRecordData.action";
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		try {
			headers.put("auth-code", authCode);
		} catch (Exception e) {
		}
		this.params.putAll(params);
	}
}
