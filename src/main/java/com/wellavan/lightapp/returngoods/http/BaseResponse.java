/*
 * Base of the customer-return replies: accepts just hands the body to the subclass's
 * parseResponse, whose result the request thread stores as the enabled flag; a failed call fills
 * error instead.
 */
package com.wellavan.lightapp.returngoods.http;

import com.wellavan.compons.settings.Setting;

/**
 * Reply of a customer-return request: type is the request code; parseResponse reads the body
 * (accepts hands the body to it).
 */
public abstract class BaseResponse extends Setting {

	/** Error kind for NoNetView when the request failed (0 when it did not). */
	public int errorType = 0;
	/** What went wrong when the request itself failed. */
	public String error = "";

	public BaseResponse(int type) {
		super(type);
	}

	public abstract boolean parseResponse(String body);

	@Override
	public boolean accepts(String body) {
		return parseResponse(body);
	}
}
