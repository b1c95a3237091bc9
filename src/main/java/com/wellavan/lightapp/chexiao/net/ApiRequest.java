package com.wellavan.lightapp.chexiao.net;

import java.util.HashMap;

import com.wellavan.compons.settings.ResultHolder;

/**
 * The code passed in selects the response type in RequestSender.createResponse.
 */
public class ApiRequest extends ResultHolder {

	/** The path some requests name here instead of message; used when message is empty. */
	protected String url = "";
	/** Header and form maps under the names the requests use (the same maps as extras/params). */
	protected HashMap<String, String> headers = extras;
	protected HashMap<String, String> files = extras;
	protected HashMap<String, String> fields = params;

	public ApiRequest(int code) {
		super(code);
	}

	@Override
	public String getMessage() {
		return message != null && message.length() > 0 ? message : url;
	}
}
