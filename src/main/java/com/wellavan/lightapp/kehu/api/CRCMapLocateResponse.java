/*
 * Response type for a map locate, holding a status and a latitude and longitude as strings beside
 * code and message.
 */
package com.wellavan.lightapp.kehu.api;

import com.wellavan.lightapp.kehu.net.ApiResponse;

/**
 * Map locate.
 */
public class CRCMapLocateResponse extends ApiResponse {

	public String code;
	public String message;

	public CRCMapLocateResponse() {
		super(0);
	}

	@Override
	public boolean parse(String result) {
		return false;
	}

	public String status;
	public String latitude;
	public String longitude;
}
