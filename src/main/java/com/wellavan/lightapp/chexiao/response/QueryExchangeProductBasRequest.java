/*
 * Builds the code-25 query, parsed as an OrderPageResponse. The parameter shadows the inherited
 * map, hence this.fields, and it must be non-null because putAll would throw.
 */
package com.wellavan.lightapp.chexiao.response;

import com.wellavan.lightapp.chexiao.net.ApiRequest;

import java.util.HashMap;

public class QueryExchangeProductBasRequest extends ApiRequest {
	
	public QueryExchangeProductBasRequest(String auth, HashMap<String, String> fields) {
		super(25);
		message = "/app/esss/carsale/client/v2/queryCarExchangeProductBas.action";
		files.put("Content-Type", "application/x-www-form-urlencoded");
		try {
			files.put("auth-code", auth);
		} catch (Exception e) {
		}
		this.fields.putAll(fields);
		
	}

}
