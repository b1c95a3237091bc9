/*
 * Builds a form-encoded request for the credit search endpoint, with the auth code as a header and
 * all caller parameters copied in.
 */
package com.wellavan.lightapp.kehu.api;

import java.util.HashMap;

import com.wellavan.lightapp.kehu.net.ApiRequest;

public class CreditSearchRequest extends ApiRequest {

	public CreditSearchRequest(String authcode, HashMap<String, String> params) {
		super(13);
		url = "/app/cm/client/cm_searchCreditData.action";
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		try {
			headers.put("auth-code", authcode);
		} catch (Exception e) {}
		this.params.putAll(params);
	}
}
