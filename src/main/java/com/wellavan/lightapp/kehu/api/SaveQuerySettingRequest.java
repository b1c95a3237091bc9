/*
 * Prepares the query-setting save request with an auth-code header; queryType is sent as tradeType
 * and _queryField as strCodes.
 */
package com.wellavan.lightapp.kehu.api;

import com.wellavan.lightapp.kehu.net.ApiRequest;

public class SaveQuerySettingRequest extends ApiRequest{

	public SaveQuerySettingRequest(String authCode, String queryType, String _queryField) {
		super(20);
		path = "/app/cm/client/querySetting_saveSetting.action";
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		try {
			headers.put("auth-code", authCode);
		} catch (Exception e) {
		}
		params.put("tradeType", queryType);
		params.put("strCodes", _queryField);
	}
}
