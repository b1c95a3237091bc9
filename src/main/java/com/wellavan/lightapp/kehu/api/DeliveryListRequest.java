/*
 * Prepares the delivery list request for one customer, with a form-urlencoded content type, an
 * auth-code header, and the customer id sent as cmId.
 */
package com.wellavan.lightapp.kehu.api;

import com.wellavan.lightapp.kehu.net.ApiRequest;

public class DeliveryListRequest extends  ApiRequest{
	public DeliveryListRequest(String authCode, String customerId) {
		super(31);
		path = "/app/cm/client/v2/cm_getDeliveryList.action";
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		try {
			headers.put("auth-code", authCode);
		} catch (Exception e) {
		}
		params.put("cmId", customerId);
	}
}
