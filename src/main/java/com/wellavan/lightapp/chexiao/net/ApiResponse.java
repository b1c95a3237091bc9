package com.wellavan.lightapp.chexiao.net;

import com.wellavan.compons.settings.Setting;

/**
 * errorCode is only set by RequestSender on failed requests.
 */
public class ApiResponse extends Setting {

	public int errorCode;

	public ApiResponse(int code) {
		super(code);
	}

	/** True when the reply was received and accepted (RequestThread's success test). */
	public boolean getMessage() {
		return isEnabled();
	}

}
