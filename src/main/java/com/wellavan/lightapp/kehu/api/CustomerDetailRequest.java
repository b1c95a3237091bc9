/*
 * Prepares the customer detail request with a form-urlencoded content type and an auth-code
 * header, sending the customer id as cmId plus any extra entries.
 */
package com.wellavan.lightapp.kehu.api;

import java.util.HashMap;

import com.wellavan.lightapp.kehu.net.ApiRequest;

public class CustomerDetailRequest extends ApiRequest {
	public CustomerDetailRequest(String authCode, String customerId, HashMap<String, String> ext) {
		super(3);
		path = "/app/cm/client/v2/cm_detail.action";
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		try {
			headers.put("auth-code", authCode);
		} catch (Exception e) {
		}
		// Because ext is copied after cmId is set, an ext entry keyed cmId replaces the customer
		// id.
		params.put("cmId", customerId);
		params.putAll(ext);
	}
}
