/*
 * Asks for the delivery list of the order whose id is given, and pairs the request with
 * DeliveryListResponse.
 */
package com.wellavan.lightapp.dms.order.net.response;

import com.wellavan.lightapp.dms.order.net.BaseResponse;
import com.wellavan.lightapp.dms.order.net.OrderRequest;

/** The deliveries of one dealer order; the handler gets a DeliveryListResponse with 1023. */
public class DeliveryListRequest extends OrderRequest {

	public static final int CODE = 1023;

	public DeliveryListRequest(String token, String orderId) {
		super(token, "/app/dms/client/v1/queryOrderDeliveryList.action", CODE);
		// A null order id is sent as an empty id field.
		put("id", orderId);
	}

	@Override
	public BaseResponse newResponse() {
		return new DeliveryListResponse();
	}
}
