/*
 * Prepares the share-customer request with an auth-code header, sending the customer id as cmId
 * and the employee ids as shareEmpIds.
 */
package com.wellavan.lightapp.kehu.api;

import com.wellavan.lightapp.kehu.net.ApiRequest;

public class ShareCustomerRequest extends ApiRequest {
	public ShareCustomerRequest(String authCode, String customerId, String empIds) {
		super(6);
		path = "/app/cm/client/cm_shareAssistant.action";
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		try {
			headers.put("auth-code", authCode);
		} catch (Exception e) {
		}
		params.put("cmId", customerId);
		params.put("shareEmpIds", empIds);
	}
}
