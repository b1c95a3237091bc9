/*
 * Accepts any reply without reading it; parse always returns true.
 */
package com.wellavan.lightwork.tracker.response;

public class EmptyResponse extends BaseResponse {

	public EmptyResponse() {
		super(107);
	}

	@Override
	public boolean parse(String strjson) {
		return true;
	}
}
