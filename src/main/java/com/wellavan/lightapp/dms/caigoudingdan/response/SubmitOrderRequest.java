/*
 * Builds the approval request for PurchaseTask with id, type and remark fields, each null sent as
 * an empty string. The reply is read back as an OrderCheckResponse whose code and message the
 * caller inspects.
 */
package com.wellavan.lightapp.dms.caigoudingdan.response;

import com.wellavan.lightapp.dms.caigoudingdan.net.ApiResponse;
import com.wellavan.lightapp.dms.caigoudingdan.task.PurchaseRequest;

/**
 * Approves ("1") or sends back a purchase order with a remark; the handler gets an
 * OrderCheckResponse with 1035.
 */
public class SubmitOrderRequest extends PurchaseRequest {

	public SubmitOrderRequest(String token, String actionType, String orderId, String remark) {
		super(token, "/app/dms/client/v1/checkPurchaseOrder.action", 1035);
		put("id", orderId);
		put("type", actionType);
		put("remark", remark);
	}

	@Override
	public ApiResponse newResponse() {
		return new OrderCheckResponse();
	}
}
