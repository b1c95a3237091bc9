/*
 * Builds the code-48 request that confirms an exchange, answered by a SaveResultResponse. The auth
 * code goes into the header map, and id, reason, token, type and modify time go into the form
 * fields.
 */
package com.wellavan.lightapp.chexiao.response;

import com.wellavan.lightapp.chexiao.net.ApiRequest;

public class ConfirmExchangeRequest extends ApiRequest {
	
	public ConfirmExchangeRequest(String auth, String token, String id, 
			String modifyTime, String reason, String type) {
		super(48);
		message = "/app/esss/carsale/client/v2/confirmExchange.action";
		files.put("Content-Type", "application/x-www-form-urlencoded");
		try {
			files.put("auth-code", auth);
		} catch (Exception e) {
		}
		fields.put("data.id", id);
		fields.put("data.reason", reason);
		fields.put("data.token", token);
		fields.put("data.type", type);
		fields.put("data.modifytimestr", modifyTime);
	}

}
