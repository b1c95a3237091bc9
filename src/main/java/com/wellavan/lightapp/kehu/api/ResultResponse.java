/*
 * Minimal response type that carries only the code and message fields shared by these replies.
 */
package com.wellavan.lightapp.kehu.api;

import com.wellavan.lightapp.kehu.net.ApiResponse;

/**
 * A code and message answer.
 */
public class ResultResponse extends ApiResponse {

	public String code;
	public String message;

	public ResultResponse() {
		super(0);
	}

	@Override
	public boolean parse(String result) {
		return false;
	}
}
