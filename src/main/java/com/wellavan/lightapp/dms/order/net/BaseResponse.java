/*
 * Holds the outcome every dealer-order reply shares: a kind number fixed at construction, and the
 * success flag and error text that OrderTask fills in after calling parse.
 */
package com.wellavan.lightapp.dms.order.net;

/**
 * Base of the dealer-order replies: the reply type, whether the request reached the server and
 * its error text otherwise.
 */
public abstract class BaseResponse {

	public final int type;
	public boolean successful;
	public String errorMsg;

	public BaseResponse(int type) {
		this.type = type;
	}

	public boolean isSuccessful() {
		return successful;
	}

	/** The same as isSuccessful. */
	public boolean isSuccess() {
		return successful;
	}

	/**
	 * Returns whether the reply text could be read; OrderTask stores that result in successful.
	 */
	public abstract boolean parse(String jobj);
}
