/*
 * Builds a Request2 that posts the given fields form-encoded to path. The auth-code header is
 * added only when a token is given.
 */
package com.wellavan.lightapp.visit.network;

import java.util.HashMap;

/**
 * A visit request posted as a form to the given action path with the login token in the
 * auth-code header; the code picks the response class in RequestExecutor.
 */
public class VisitRequest extends Request2 {

	public VisitRequest(int code, String path, String token, HashMap<String, String> inBody) {
		super(code);
		url = path;
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		if (token != null) {
			headers.put("auth-code", token);
		}
		if (inBody != null) {
			// The entries are copied into params, so later changes to inBody do not reach the
			// request.
			params.putAll(inBody);
		}
	}
}
