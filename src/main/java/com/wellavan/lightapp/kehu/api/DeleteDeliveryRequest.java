/*
 * Prepares the delete-delivery request with a form-urlencoded content type, the auth code as a
 * header, and all caller parameters copied into params.
 */
package com.wellavan.lightapp.kehu.api;

import java.util.HashMap;

import com.wellavan.lightapp.kehu.net.ApiRequest;

public class DeleteDeliveryRequest extends ApiRequest {

	public DeleteDeliveryRequest(String authCode, HashMap<String, String> params) {
		super(36);
		path = "/app/cm/client/v2/cm_deleteDelivery.action";
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		try {
			headers.put("auth-code", authCode);
		} catch (Exception e) {
		}
		this.params.putAll(params);
	}

}
