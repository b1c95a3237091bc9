/*
 * Builds a detail request for PurchaseTask with one form field, id, sent as "" when the order id
 * is null; newResponse chooses the detail reply.
 */
package com.wellavan.lightapp.dms.caigoudingdan.response;

import com.wellavan.lightapp.dms.caigoudingdan.net.ApiResponse;
import com.wellavan.lightapp.dms.caigoudingdan.task.PurchaseRequest;

/**
 * Asks for the detail of one purchase order; the handler gets a PurchaseOrderDetailResponse with
 * 1022.
 */
public class FaHuoListResponse extends PurchaseRequest {

	public FaHuoListResponse(String token, String orderId) {
		super(token, "/app/dms/client/v1/queryPurchaseOrderDetail.action", 1022);
		put("id", orderId);
	}

	@Override
	public ApiResponse newResponse() {
		return new PurchaseOrderDetailResponse();
	}
}
