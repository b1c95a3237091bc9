/*
 * Builds the code-28 save request, answered by a SubmitIdResponse. The caller's values are copied
 * in at construction, so later changes to the caller's map are not sent.
 */
package com.wellavan.lightapp.chexiao.response;

import com.wellavan.lightapp.chexiao.net.ApiRequest;

import java.util.HashMap;

public class SaveCounterpartyFeeRequest extends ApiRequest {
	
	public SaveCounterpartyFeeRequest(String auth, HashMap<String, String> fields) {
		super(28);
		message = "/app/esss/carsale/client/v2/baoCunDuiFuFeiYong.action";
		files.put("Content-Type", "application/x-www-form-urlencoded");
		try {
			files.put("auth-code", auth);
		} catch (Exception e) {
		}
		this.fields.putAll(fields);
	}

}
