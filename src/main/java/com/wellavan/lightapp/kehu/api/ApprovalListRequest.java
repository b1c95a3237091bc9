/*
 * Sets up the approval list request with a form-urlencoded content type, an auth-code header, and
 * every entry of the caller's map copied into params.
 */
package com.wellavan.lightapp.kehu.api;

import java.util.HashMap;

import com.wellavan.lightapp.kehu.net.ApiRequest;

public class ApprovalListRequest extends ApiRequest{

	public ApprovalListRequest(String authCode, HashMap<String, String> params) {
		super(27);
		path = "/app/cm/client/cm_approva/list.action";
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		try {
			headers.put("auth-code", authCode);
		} catch (Exception e) {
		}
		this.params.putAll(params);
	}
}
