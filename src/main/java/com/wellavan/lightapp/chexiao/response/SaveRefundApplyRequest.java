/*
 * Builds the code-10 save request, answered by a ResultResponse2. The auth code is a header, and
 * the caller's map supplies every form field, copied at construction.
 */
package com.wellavan.lightapp.chexiao.response;

import com.wellavan.lightapp.chexiao.net.ApiRequest;

import java.util.HashMap;

public class SaveRefundApplyRequest extends ApiRequest {
	
	public SaveRefundApplyRequest(String auth, HashMap<String, String> fields) {
		super(10);
		message = "/app/esss/carsale/client/v2/baoCunHuiKuShenQing.action";
		files.put("Content-Type", "application/x-www-form-urlencoded");
		try {
			files.put("auth-code", auth);
		} catch (Exception e) {
		}
		this.fields.putAll(fields);
	}

}
