/*
 * Prepares the request for the modify-verify-log-details action; the cmId argument is sent under
 * the logId parameter name, with an auth-code header.
 */
package com.wellavan.lightapp.kehu.api;

import com.wellavan.lightapp.kehu.net.ApiRequest;

public class ModifyVerifyLogRequest extends ApiRequest {

	public ModifyVerifyLogRequest(String authCode, String cmId) {
		super(24);
		path = "/app/cm/client/cm_modifyVerifyLogDetails.action";
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		try {
			headers.put("auth-code", authCode);
		} catch (Exception e) {
		}
		params.put("logId", cmId);
	}

}
