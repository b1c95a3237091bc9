/*
 * Keeps a reply's type code and the outcome of reading it; the request tasks call parse on a
 * worker thread, and the handler's receiver reads success afterwards.
 */
package com.wellavan.lightapp.dms.caigoudingdan.net;

/**
 * Base of the purchase-order replies: the reply type code and whether the reply was read. A reply
 * overrides parse or parseResponse; parse hands over to parseResponse by default.
 */
public class ApiResponse {

	public final int type;
	public boolean success;

	public ApiResponse(int type) {
		this.type = type;
	}

	public boolean isSuccess() {
		return success;
	}

	/** Reads the reply text; the result is also kept as success. */
	public boolean parse(String result) {
		success = parseResponse(result);
		return success;
	}

	public boolean parseResponse(String result) {
		// Returns false by default, so a reply class that overrides neither parse nor
		// parseResponse always reads as failed.
		return false;
	}
}
