/*
 * Builds the code-42 save request on a v3 .do path, unlike the v2 .action paths of the other
 * requests. Its reply is parsed as a SaveExchangeProductsResponse.
 */
package com.wellavan.lightapp.chexiao.response;

import com.wellavan.lightapp.chexiao.net.ApiRequest;

import java.util.HashMap;

public class SaveExchangeProductsRequest extends ApiRequest {
	
	public SaveExchangeProductsRequest(String auth, HashMap<String, String> fields) {
		super(42);
		message = "/app/esss/carsale/client/v3/saveExchangeProducts.do";
		files.put("Content-Type", "application/x-www-form-urlencoded");
		try {
			files.put("auth-code", auth);
		} catch (Exception e) {
		}
		this.fields.putAll(fields);
	}

}
