/*
 * Prepares the province short code request, which sends only the content type and auth-code
 * headers and no parameters.
 */
package com.wellavan.lightapp.kehu.api;

import com.wellavan.lightapp.kehu.net.ApiRequest;

public class ProvinceShortCodeRequest  extends ApiRequest{

	public ProvinceShortCodeRequest(String authCode) {
		super(15);
		path = "/app/cm/client/cm_getProvinceShortCode.action";
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		try {
			headers.put("auth-code", authCode);
		} catch (Exception e) {
		}
	}

}
