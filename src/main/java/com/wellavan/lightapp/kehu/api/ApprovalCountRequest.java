/*
 * Sets up the approval count request with a form-urlencoded content type, an auth-code header, and
 * all of the caller's parameters copied into params.
 */
package com.wellavan.lightapp.kehu.api;

import java.util.HashMap;

import com.wellavan.lightapp.kehu.net.ApiRequest;

public class ApprovalCountRequest extends ApiRequest{

	public ApprovalCountRequest(String authCode, HashMap<String, String> params) {
		super(26);
		path = "/app/cm/client/cm_approva/count.action";
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		try {
			headers.put("auth-code", authCode);
		} catch (Exception e) {
		}
		this.params.putAll(params);
	}
}
