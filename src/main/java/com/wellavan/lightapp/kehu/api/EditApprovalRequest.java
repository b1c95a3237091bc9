/*
 * Prepares the edit-approval request with a form-urlencoded content type, an auth-code header, and
 * a copy of every entry from the caller's parameter map.
 */
package com.wellavan.lightapp.kehu.api;

import java.util.HashMap;

import com.wellavan.lightapp.kehu.net.ApiRequest;

public class EditApprovalRequest extends ApiRequest{

	public EditApprovalRequest(String authCode, HashMap<String, String> params) {
		super(30);
		path = "/app/cm/client/cm_approva/editApprova.action";
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		try {
			headers.put("auth-code", authCode);
		} catch (Exception e) {
		}

		this.params.putAll(params);
	}
}
