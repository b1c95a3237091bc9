/*
 * Bridges the Setting base to product replies: accepts just calls parse, so each subclass only
 * turns a body into fields and returns whether it could.
 */
package com.wellavan.lightapp.product.network;

import com.wellavan.compons.settings.Setting;

/**
 * Reply of a product request: type is the request code plus 100; parse reads the body and
 * ProductTask stores its result as isSuccess.
 */
public abstract class BaseResponse extends Setting {

	public BaseResponse(int type) {
		super(type);
	}

	public int getType() {
		return type;
	}

	public abstract boolean parse(String response);

	@Override
	public boolean accepts(String param) {
		return parse(param);
	}
}
