/*
 * Response to a customer delete, keeping resultCode beside the usual code and message fields.
 */
package com.wellavan.lightapp.kehu.api;

import com.wellavan.lightapp.kehu.net.ApiResponse;

/**
 * The answer to a customer delete.
 */
public class CustomerDeleteResult extends ApiResponse {

	public String code;
	public String message;

	public CustomerDeleteResult() {
		super(0);
	}

	@Override
	public boolean parse(String result) {
		return false;
	}

	public String resultCode;
}
