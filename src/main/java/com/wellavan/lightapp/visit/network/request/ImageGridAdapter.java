/*
 * Builds the request numbered 714 for openFunction.action, sent as form data with the token in the
 * auth-code header and functionId as its only parameter.
 */
package com.wellavan.lightapp.visit.network.request;

import com.wellavan.lightapp.visit.network.Request2;

/**
 * Tells the server a visit step (function) was opened; nobody reads the reply.
 */
public class ImageGridAdapter extends Request2 {

	public ImageGridAdapter(String token, String functionId) {
		super(714);
		url = "/app/customer_visit/client/v1/openFunction.action";
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		headers.put("auth-code", token);
		params.put("functionId", functionId);
	}
}
