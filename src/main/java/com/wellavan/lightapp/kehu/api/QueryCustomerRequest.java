/*
 * Prepares the customer query request with a form-urlencoded content type and an auth-code header.
 */
package com.wellavan.lightapp.kehu.api;

import java.util.HashMap;

import com.wellavan.lightapp.kehu.net.ApiRequest;
import com.welmerex.gaea.client.config.AppConfig;

public class QueryCustomerRequest extends ApiRequest{

	public QueryCustomerRequest(String authCode, HashMap<String, String> params) {
		super(9);
		path = "/app/cm/client/cmdlg_query.action";
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		try {
			headers.put("auth-code", authCode);
		} catch (Exception e) {
		}
		// Here params is the constructor argument, so menuId is written into the caller's map. The
		// next line then makes that same map the request's params instead of copying it.
		params.put("menuId", AppConfig.unsetValue);
		this.params = params;
	}
}
