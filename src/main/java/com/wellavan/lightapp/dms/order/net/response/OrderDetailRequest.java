/*
 * Asks for the detail of the order whose id is given and pairs it with OrderDetailResponse; a null
 * id is sent as an empty field.
 */
package com.wellavan.lightapp.dms.order.net.response;

import com.wellavan.lightapp.dms.order.net.BaseResponse;
import com.wellavan.lightapp.dms.order.net.OrderRequest;

/** The detail of one dealer order; the handler gets an OrderDetailResponse with 1022. */
public class OrderDetailRequest extends OrderRequest {

	public static final int CODE = 1022;

	public OrderDetailRequest(String token, String orderId) {
		super(token, "/app/dms/client/v1/queryOrderDetail.action", CODE);
		put("id", orderId);
	}

	@Override
	public BaseResponse newResponse() {
		return new OrderDetailResponse();
	}
}
