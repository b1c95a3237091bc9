/*
 * Holds what one purchase-order post needs and fixes it at construction: path and code are final,
 * the headers are set once, and subclasses add fields through put.
 */
package com.wellavan.lightapp.dms.caigoudingdan.task;

import com.wellavan.lightapp.dms.caigoudingdan.net.ApiResponse;

import java.util.HashMap;

/**
 * A purchase-order request for PurchaseTask: the path under the server, the form fields, the
 * message code the handler gets and the reply it is read into.
 */
public abstract class PurchaseRequest {

	public final String url;
	public final int code;
	public final HashMap<String, String> headers = new HashMap<String, String>();
	public final HashMap<String, String> params = new HashMap<String, String>();

	protected PurchaseRequest(String token, String url, int code) {
		this.url = url;
		this.code = code;
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		if (token != null) {
			headers.put("auth-code", token);
		}
	}

	/**
	 * Null values become empty strings, so every field a subclass names is always present in the
	 * form.
	 */
	protected void put(String key, String value) {
		params.put(key, value == null ? "" : value);
	}

	/**
	 * Called once per run by PurchaseTask, so each post fills a new reply object.
	 */
	public abstract ApiResponse newResponse();
}
