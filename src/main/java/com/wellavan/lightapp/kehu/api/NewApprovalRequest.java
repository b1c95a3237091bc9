/*
 * Prepares the new-approval request with a form-urlencoded content type, an auth-code header, and
 * a copy of all entries in the caller's map.
 */
package com.wellavan.lightapp.kehu.api;

import java.util.HashMap;

import com.wellavan.lightapp.kehu.net.ApiRequest;

public class NewApprovalRequest extends ApiRequest{

	public NewApprovalRequest(String authCode, HashMap<String,String> params) {
		super(28);
		path = "/app/cm/client/cm_approva/newlyApprova.action";
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		try {
			headers.put("auth-code", authCode);
		} catch (Exception e) {
		}
		this.params.putAll(params);
	}
}
