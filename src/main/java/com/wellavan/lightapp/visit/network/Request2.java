package com.wellavan.lightapp.visit.network;

import com.wellavan.compons.settings.ResultHolder;

import java.util.HashMap;

/**
 * Request whose code selects the response class in RequestExecutor.createResponse.
 */
public class Request2 extends ResultHolder {

	/**
	 * Path of the action, when a request names it here rather than in message.
	 */
	protected String url;
	/**
	 * The same map as the extras: the HTTP headers sent with the request.
	 */
	protected HashMap<String, String> headers = extras;

	public Request2(int cmdcode) {
		super(cmdcode);
	}

	@Override
	public String getMessage() {
		return url != null ? url : message;
	}


}
