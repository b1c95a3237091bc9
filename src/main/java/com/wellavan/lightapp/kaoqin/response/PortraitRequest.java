/*
 * Builds the portrait request with code 3: it has no parameters, only the token as an auth-code
 * header when non-empty.
 */
package com.wellavan.lightapp.kaoqin.response;

import com.wellavan.compons.settings.ResultHolder;

/**
 * Asks for the address of the user's portrait picture, shown beside a remark punch.
 */
public class PortraitRequest extends ResultHolder {

	public PortraitRequest(String token) {
		super(3);
		message = "/app/kaoqin/client/v1/getPortrait.action";
		if (token != null && token.length() > 0) {
			extras.put("auth-code", token);
		}
	}
}
