/*
 * Builds the purchase-order list query on top of OrderListRequest. The protected constructor sets
 * the list path and code 1002 and empties the form. The five draft fields are then added, each
 * null sent as an empty string.
 */
package com.wellavan.lightapp.dms.caigoudingdan.net.response;

import com.wellavan.lightapp.dms.caigoudingdan.model.PurchaseOrderDraft;
import com.wellavan.lightapp.dms.caigoudingdan.net.ApiResponse;
import com.wellavan.lightapp.dms.caigoudingdan.response.OrderListRequest;
import com.wellavan.lightapp.dms.caigoudingdan.response.PurchaseOrderListResponse;

/**
 * The purchase orders of a dealer matching the draft (e.g. today's); the handler gets a
 * PurchaseOrderListResponse with 1002.
 */
public class PurchaseOrderRequest extends OrderListRequest {

	public PurchaseOrderRequest(String token, PurchaseOrderDraft draft) {
		super(token, "/app/dms/client/v1/queryPurchaseOrderList.action", 1002);
		params.put("query.menu_id", draft.menuId == null ? "" : draft.menuId);
		params.put("query.cm_id", draft.cmId == null ? "" : draft.cmId);
		params.put("query.status", draft.status == null ? "" : draft.status);
		params.put("query.order_date", draft.orderDate == null ? "" : draft.orderDate);
		params.put("query.create_date", draft.createDate == null ? "" : draft.createDate);
	}

	/**
	 * Lets PurchaseTask read the reply as a PurchaseOrderListResponse instead of the permission
	 * reply of the base class.
	 */
	@Override
	public ApiResponse newResponse() {
		return new PurchaseOrderListResponse();
	}
}
