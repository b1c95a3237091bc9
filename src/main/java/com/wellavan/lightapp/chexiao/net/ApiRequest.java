package com.wellavan.lightapp.chexiao.net;

import com.wellavan.compons.settings.ResultHolder;

/**
 * The code passed in selects the response type in RequestSender.createResponse.
 */
public class ApiRequest extends ResultHolder {

	public ApiRequest(int code) {
		super(code);
	}
}
