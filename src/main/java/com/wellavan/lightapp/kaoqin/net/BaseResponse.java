/*
 * Base for replies that parse their own body: the Setting hook accepts hands the raw text to
 * parseResponse and passes its boolean straight back.
 */
package com.wellavan.lightapp.kaoqin.net;

import com.wellavan.compons.settings.Setting;

/**
 * Reply of an attendance request: type is the request code plus 100; parseResponse reads the body.
 * RequestTask sets isSuccess, errorType (NoNetView error kind) and errorMessage.
 */
public abstract class BaseResponse extends Setting {

	public int resultCode = 0;
	public int errorType = 0;
	public String errorMessage = "";
	/** Same as errorType. */
	public int state = 0;

	public BaseResponse(int type) {
		super(type);
	}

	/**
	 * Return false when the body cannot be read; the subclasses shown catch every exception and
	 * report it this way.
	 */
	public abstract boolean parseResponse(String msg);

	@Override
	public boolean accepts(String param) {
		return parseResponse(param);
	}
}
