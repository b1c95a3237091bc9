/*
 * Prepares the query-setting preparation request with an auth-code header; the queryType argument
 * is sent as the tradeType parameter.
 */
package com.wellavan.lightapp.kehu.api;

import com.wellavan.lightapp.kehu.net.ApiRequest;

public class PrepareQuerySettingRequest extends ApiRequest{

	public PrepareQuerySettingRequest(String authCode, String queryType) {
		super(19);
		path = "/app/cm/client/querySetting_prepareSetting.action";
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		try {
			headers.put("auth-code", authCode);
		} catch (Exception e) {
		}
		params.put("tradeType", queryType);
	}
}
