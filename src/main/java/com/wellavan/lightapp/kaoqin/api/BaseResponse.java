/*
 * Base of attendance replies. The type passed to Setting is the reply's type code, and accepts
 * hands the raw reply text to parse, whose result RequestTask stores as the success flag.
 */
package com.wellavan.lightapp.kaoqin.api;

import com.wellavan.compons.settings.Setting;

/**
 * Reply of an attendance request: type is the request code plus 100; parse reads the body.
 * RequestTask sets isSuccess, errorType (NoNetView error kind) and errorMessage.
 */
public abstract class BaseResponse extends Setting {

	/**
	 * errorType and errorMessage stay 0 and empty unless RequestTask marks a failure.
	 */
	public int resultCode = 0;
	public int errorType = 0;
	public String errorMessage = "";

	public BaseResponse(int type) {
		super(type);
	}

	public abstract boolean parse(String content);

	@Override
	public boolean accepts(String param) {
		return parse(param);
	}
}
