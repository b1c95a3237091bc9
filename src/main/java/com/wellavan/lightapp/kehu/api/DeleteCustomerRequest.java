/*
 * Prepares the delete-customer request with a form-urlencoded content type, an auth-code header,
 * and the given id as the cmId parameter.
 */
package com.wellavan.lightapp.kehu.api;

import com.wellavan.lightapp.kehu.net.ApiRequest;

public class DeleteCustomerRequest extends ApiRequest{

	public DeleteCustomerRequest(String authCode, String cmId) {
		super(12);
		path = "/app/cm/client/v2/cm_delCm.action";
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		try {
			headers.put("auth-code", authCode);
		} catch (Exception e) {
		}
		params.put("cmId", cmId);
	}
}
