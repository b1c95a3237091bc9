/*
 * Parses the void reply through ResultResponse and copies its message into error for the screen.
 */
package com.wellavan.lightapp.chexiao.net.response;

import com.wellavan.lightapp.chexiao.response.ResultResponse;

/**
 * The reply of voiding a van-sale order (request code 14).
 */
public class XSInvalidResponse extends ResultResponse {

	/** A failure text for the screen: the server's message. */
	public String error;

	@Override
	public boolean accepts(String result) {
		boolean ok = super.accepts(result);
		// The message is copied whatever ok is, so on success error holds the server's success
		// message, if any.
		error = message;
		return ok;
	}
}
