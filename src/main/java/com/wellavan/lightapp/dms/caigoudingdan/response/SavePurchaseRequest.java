/*
 * Builds the save request for PurchaseTask with the single data field, a null sent as "". The
 * reply is read the same way as an approval reply.
 */
package com.wellavan.lightapp.dms.caigoudingdan.response;

import com.wellavan.lightapp.dms.caigoudingdan.net.ApiResponse;
import com.wellavan.lightapp.dms.caigoudingdan.task.PurchaseRequest;

/** Saves a purchase request (the order as JSON in "data"); the handler gets an OrderCheckResponse with 1036. */
public class SavePurchaseRequest extends PurchaseRequest {

	public static final int CODE = 1036;

	public SavePurchaseRequest(String token, String data) {
		super(token, "/app/dms/client/v1/savePurchaseOrder.action", CODE);
		put("data", data);
	}

	@Override
	public ApiResponse newResponse() {
		return new OrderCheckResponse();
	}
}
