/*
 * Prepares the query-field request with an auth-code header, sending cmType as tradeType and luc
 * as funcType.
 */
package com.wellavan.lightapp.kehu.api;

import com.wellavan.lightapp.kehu.net.ApiRequest;

public class QueryFieldRequest extends ApiRequest{

	public QueryFieldRequest(String authCode, String cmType, String luc) {
		super(18);
		path = "/app/cm/client/querySetting_getQueryField.action";
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		try {
			headers.put("auth-code", authCode);
		} catch (Exception e) {
		}
		params.put("tradeType", cmType);
		params.put("funcType", luc);
	}
}
