/*
 * Base of the tracker requests. A subclass passes its message type and path to this constructor
 * and adds form fields. It also names its reply class in createResponse, which DetailRequest calls
 * before posting.
 */
package com.wellavan.lightwork.tracker.response;

import com.wellavan.lightwork.tracker.request.Request2;
import com.wellavan.lightwork.tracker.request.Response2;

import java.util.HashMap;
import java.util.Map;

/**
 * A tracker request: the type names the reply handler's message, path is posted to the server
 * with the auth-code header and the params as a form.
 */
public abstract class TrackerRequest extends Request2 {
	protected String path;

	public TrackerRequest(int type, String path, String token) {
		super(type);
		this.path = path;
		// Without a token the auth-code header is not sent at all.
		if (token != null) {
			headers.put("auth-code", token);
		}
	}

	public String getPath() {
		return path;
	}

	public HashMap<String, String> getHeaders() {
		return headers;
	}

	/** Copies the given values as strings; null values are left out. */
	protected void putAll(Map<String, Object> values) {
		if (values != null) {
			for (Map.Entry<String, Object> e : values.entrySet()) {
				if (e.getValue() != null) {
					// String.valueOf turns each value into form text, e.g. an Integer page 2 is
					// posted as "2".
					params.put(e.getKey(), String.valueOf(e.getValue()));
				}
			}
		}
	}

	/** The reply object that parses this request's answer. */
	public abstract Response2 createResponse();
}
