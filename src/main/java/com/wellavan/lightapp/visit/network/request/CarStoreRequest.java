/*
 * Sends saveCarStore.action with the token as auth-code and every inBody entry as a parameter;
 * data is kept only on this object, and no Content-Type header is set.
 */
package com.wellavan.lightapp.visit.network.request;

import com.wellavan.lightapp.visit.network.Request2;

import java.util.HashMap;

/**
 * Saves a car store record; data travels on to the reply.
 */
public class CarStoreRequest extends Request2 {
	public String data;

	public CarStoreRequest(String token, String data, HashMap<String, String> inBody) {
		super(6);
		url = "/app/customer_visit/client/v1/saveCarStore.action";
		headers.put("auth-code", token);
		this.data = data;
		params.putAll(inBody);
	}
}
