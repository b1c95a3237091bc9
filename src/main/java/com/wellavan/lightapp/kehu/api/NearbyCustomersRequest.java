/*
 * Prepares the nearby customers request with a form-urlencoded content type and an auth-code
 * header, filling four query parameters from a TextBundle.
 */
package com.wellavan.lightapp.kehu.api;

import com.wellavan.lightapp.kehu.net.ApiRequest;
import com.wellavan.lightapp.kehu.adapter.TextBundle;

public class NearbyCustomersRequest extends ApiRequest{

	public NearbyCustomersRequest(String authCode, TextBundle params) {
		super(10);
		path = "/app/cm/client/cmdlg_getNearbyCustomers.action";
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		try {
			headers.put("auth-code", authCode);
		} catch (Exception e) {
		}
		
		// The bundle fields map by position: title to queryStr, subtitle to queryPos, detail to
		// queryDistId and extra to queryTypeId.
		this.params.put("queryStr", params.title);
		this.params.put("queryPos", params.subtitle);
		this.params.put("queryDistId", params.detail);
		this.params.put("queryTypeId", params.extra);
	}
}
