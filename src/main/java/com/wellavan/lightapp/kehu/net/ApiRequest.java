/*
 * Holds what CustomerRequestTask posts for one request: the code that picks the response reader
 * and tags the result message, the path appended to the server URL, the headers and the form
 * fields, all filled in by subclass constructors.
 */
package com.wellavan.lightapp.kehu.net;

import java.util.HashMap;

/**
 * A request of the customer module: its code (the message code its answer is posted with), the
 * path under the server URL, the headers and the form fields. Sent by CustomerRequestTask.
 */
public class ApiRequest {

	protected int code;
	public String path = "";
	/**
	 * Some requests name their path here instead; used when path is empty.
	 */
	public String url = "";
	public HashMap<String, String> headers = new HashMap<String, String>();
	public HashMap<String, String> params = new HashMap<String, String>();

	public ApiRequest(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public String getPath() {
		// e.g. path "" and url "/x" give "/x"; a non-empty path always wins.
		return path.length() == 0 && url != null ? url : path;
	}
}
