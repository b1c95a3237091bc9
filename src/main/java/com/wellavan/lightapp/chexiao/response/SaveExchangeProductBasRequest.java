/*
 * Builds the code-30 save request, parsed as a ResultResponse. Every form value comes from the
 * caller's non-null map, and the auth code is sent as a header.
 */
package com.wellavan.lightapp.chexiao.response;

import com.wellavan.lightapp.chexiao.net.ApiRequest;

import java.util.HashMap;

public class SaveExchangeProductBasRequest extends ApiRequest {
	
	public SaveExchangeProductBasRequest(String auth, HashMap<String, String> fields) {
		super(30);
		message = "/app/esss/carsale/client/v2/saveCarExchangeProductBas.action";
		files.put("Content-Type", "application/x-www-form-urlencoded");
		try {
			files.put("auth-code", auth);
		} catch (Exception e) {
		}
		this.fields.putAll(fields);
	}

}
