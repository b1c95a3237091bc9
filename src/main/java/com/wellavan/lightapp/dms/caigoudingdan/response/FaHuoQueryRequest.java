/*
 * Builds a shipment-list request for PurchaseTask with a single id field, a null id sent as "".
 * Its reply class comes from the order package rather than from the caigoudingdan replies.
 */
package com.wellavan.lightapp.dms.caigoudingdan.response;

import com.wellavan.lightapp.dms.caigoudingdan.net.ApiResponse;
import com.wellavan.lightapp.dms.caigoudingdan.task.PurchaseRequest;
import com.wellavan.lightapp.dms.order.http.response.OrderListResponse;

/** The shipments of one purchase order; the handler gets an OrderListResponse with 1009. */
public class FaHuoQueryRequest extends PurchaseRequest {

	public FaHuoQueryRequest(String token, String orderId) {
		super(token, "/app/dms/client/v1/queryPurchaseSentList.action", 1009);
		put("id", orderId);
	}

	@Override
	public ApiResponse newResponse() {
		return new OrderListResponse();
	}
}
