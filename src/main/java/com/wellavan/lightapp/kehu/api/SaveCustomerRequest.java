/*
 * Prepares the customer save request with a form-urlencoded content type, an auth-code header, and
 * every caller-supplied field copied into params.
 */
package com.wellavan.lightapp.kehu.api;

import java.util.HashMap;

import com.wellavan.lightapp.kehu.net.ApiRequest;

public class SaveCustomerRequest extends ApiRequest{

	public SaveCustomerRequest(String authCode, HashMap<String,String> params) {
		super(2);
		path = "/app/cm/client/v2/cm_saveData.action";
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		try {
			headers.put("auth-code", authCode);
		} catch (Exception e) {
		}
		
		this.params.putAll(params);
	}
}
