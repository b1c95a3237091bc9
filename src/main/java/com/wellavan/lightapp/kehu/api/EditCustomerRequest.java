/*
 * Prepares the customer edit request with a form-urlencoded content type and an auth-code header,
 * sending cmId and the extra fields.
 */
package com.wellavan.lightapp.kehu.api;

import java.util.HashMap;

import com.wellavan.lightapp.kehu.net.ApiRequest;

public class EditCustomerRequest extends ApiRequest{

	public EditCustomerRequest(String authCode, String customerId, HashMap<String, String> ext) {
		super(1);
		path = "/app/cm/client/v2/cm_edit.action";
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		try {
			headers.put("auth-code", authCode);
		} catch (Exception e) {
		}
		// ext is copied after cmId, so an ext entry named cmId overrides the customer id.
		params.put("cmId", customerId);
		params.putAll(ext);
	}
}
