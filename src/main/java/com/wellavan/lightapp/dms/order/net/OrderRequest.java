/*
 * Collects what OrderTask posts. It holds a path that is appended to the server address,
 * form-encoded headers with an optional auth-code, the form fields, and the message code that goes
 * back with the reply.
 */
package com.wellavan.lightapp.dms.order.net;

import java.util.HashMap;

/**
 * A dealer-order request: the path under the server, the form fields, and the message code the
 * handler gets with the reply.
 */
public abstract class OrderRequest {

	public final String url;
	public final int code;
	public final HashMap<String, String> headers = new HashMap<String, String>();
	public final HashMap<String, String> params = new HashMap<String, String>();

	protected OrderRequest(String token, String url, int code) {
		this.url = url;
		this.code = code;
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		// Without a token the request carries no auth-code header.
		if (token != null) {
			headers.put("auth-code", token);
		}
	}

	protected void put(String key, String value) {
		// A null value is sent as an empty field, so every key a subclass puts is always present
		// in the form.
		params.put(key, value == null ? "" : value);
	}

	/** A new empty reply of the kind this request gets. */
	public abstract BaseResponse newResponse();
}
