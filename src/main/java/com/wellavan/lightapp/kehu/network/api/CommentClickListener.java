/*
 * Builds the request that fetches customers by id: code 33, so CustomerListResponse3 reads the
 * reply, with a form content type, the auth-code header and every entry of inBody copied into the
 * form fields.
 */
package com.wellavan.lightapp.kehu.network.api;

import com.wellavan.lightapp.kehu.net.ApiRequest;

import java.util.HashMap;

/**
 * Fetches customers by the ids in condition.ids (used to refresh the customers of a visit).
 */
public class CommentClickListener extends ApiRequest {

	public CommentClickListener(String authCode, HashMap<String, String> inBody) {
		super(33);
		path = "/app/cm/client/v2/cm_getCustomerByIds.action";
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		headers.put("auth-code", authCode);
		params.putAll(inBody);
	}
}
