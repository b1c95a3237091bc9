package com.wellavan.lightapp.visit.network;

import com.wellavan.compons.settings.Setting;

public class Response2 extends Setting {

	/**
	 * RequestExecutor sets 1001, 1002, 1004 or 1005 on failure; otherwise it leaves this
	 * untouched.
	 */
	public int resultCode = 0;

	public Response2(int code) {
		super(code);
	}

	/**
	 * Whether the reply came and was accepted (RequestThread retries when not).
	 */
	public boolean getMessage() {
		return isSuccess();
	}

}
