/*
 * Base of every customer-module reply. CustomerRequestTask creates one from the request code,
 * calls parse on the server text and stores the outcome in success. A subclass overrides parse or
 * parseJson; parseJson here returns false, so a subclass that overrides neither always counts as
 * failed.
 */
package com.wellavan.lightapp.kehu.net;

/**
 * The answer to an ApiRequest. isSuccess is false when the server could not be reached or its
 * reply could not be read; errorMessage then says why.
 */
public abstract class ApiResponse {

	protected int responseCode;
	protected boolean success;
	public String errorMessage = "";
	/**
	 * Set with errorMessage when the request failed: 1001 unreachable, 1002 unreadable reply.
	 */
	public int errorCode;
	public String errorMsg = "";

	public ApiResponse(int responseCode) {
		this.responseCode = responseCode;
	}

	/**
	 * Reads the reply; false when it is not what this response expects.
	 */
	public boolean parse(String result) {
		return parseJson(result);
	}

	/**
	 * Reads the reply, for the responses that name their reader so.
	 */
	public boolean parseJson(String result) {
		return false;
	}

	public boolean isSuccess() {
		return success;
	}
}
