/*
 * Prepares the dealer validation request with a form-urlencoded content type and an auth-code
 * header, sending dealerNo as the dealerIds parameter.
 */
package com.wellavan.lightapp.kehu.api;

import com.wellavan.lightapp.kehu.net.ApiRequest;

public class ValidateDealerRequest extends ApiRequest{

	public ValidateDealerRequest(String authCode, String dealerNo ) {
		super(23);
		path = "/app/cm/client/validateDealer.action";
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		try {
			headers.put("auth-code", authCode);
		} catch (Exception e) {
		}
		
		params.put("dealerIds", dealerNo);
	}
}
