/*
 * Holds an outgoing request: a type number read back by the sender and the thread, a parameter map
 * that is sent with the post, and a string payload that subclasses set.
 */
package com.wellavan.lightwork.tracker.request;

import java.util.HashMap;

public class Request2 {
	protected int type;
	protected HashMap<String, String> headers = new HashMap<String, String>();
	protected HashMap<String, String> params = new HashMap<String, String>();
	protected String payload;
	
	public Request2(int type) {
		this.type = type;
	}
	
	public int getType() {
		return type;
	}

	public void setPayload(String payload) {
		this.payload = payload;
	}

	public HashMap<String, String> getParams() {
		return params;
	}
	
	public String getPayload() {
		return payload;
	}
}
