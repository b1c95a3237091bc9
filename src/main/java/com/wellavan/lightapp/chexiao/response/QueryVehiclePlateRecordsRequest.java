/*
 * Builds the code-7 request, answered by a PhotoListResponse. Unlike its sibling requests it
 * accepts a null map of form values, in which case only the headers are set.
 */
package com.wellavan.lightapp.chexiao.response;

import com.wellavan.lightapp.chexiao.net.ApiRequest;

import java.util.HashMap;

public class QueryVehiclePlateRecordsRequest extends ApiRequest {
	
	public QueryVehiclePlateRecordsRequest(String auth, HashMap<String, String> fields) {
		super(7);
		message = "/app/esss/carsale/client/v2/huoQuZhuangChePaiZhaoRecords.action";
		files.put("Content-Type", "application/x-www-form-urlencoded");
		try {
			files.put("auth-code", auth);
		} catch (Exception e) {
		}
		if (fields != null) {
			this.fields.putAll(fields);
		}
		
	}

}
