package com.wellavan.lightapp.kehu.api;

import com.wellavan.lightapp.kehu.net.ApiResponse;

/**
 * The answer to a save.
 */
public class SaveResponse extends ApiResponse {

	public String code;
	public String message;

	public SaveResponse() {
		super(0);
	}

	@Override
	public boolean parse(String result) {
		return false;
	}


	public boolean b() {
		return false;
	}
	public String result;
}
