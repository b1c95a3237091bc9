/*
 * Base of the delivery-note requests: each subclass passes its path and message code and adds its
 * form fields, and RequestTask posts them. A null token or a null value is sent as an empty
 * string.
 */
package com.wellavan.lightapp.dms.fahuodanqueren.net;

import java.util.HashMap;

/** A delivery-note request: path, form fields, the handler's message code and its reply. */
public abstract class FhdRequest {

	public final String url;
	public final int code;
	public final HashMap<String, String> headers = new HashMap<String, String>();
	public final HashMap<String, String> params = new HashMap<String, String>();

	protected FhdRequest(String token, String url, int code) {
		this.url = url;
		this.code = code;
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		headers.put("auth-code", token == null ? "" : token);
	}

	protected void put(String key, String value) {
		params.put(key, value == null ? "" : value);
	}

	public abstract FhdResponse newResponse();
}
