/*
 * Sends the list filter from an OrderDraft as form fields prefixed with query., together with the
 * page number and page size, and pairs the reply with OrderListResponse.
 */
package com.wellavan.lightapp.dms.order.net.response;

import com.wellavan.lightapp.dms.order.model.OrderDraft;
import com.wellavan.lightapp.dms.order.net.BaseResponse;
import com.wellavan.lightapp.dms.order.net.OrderRequest;

/** One page of dealer orders; the handler gets an OrderListResponse with 1002. */
public class OrderListRequest extends OrderRequest {

	public static final int CODE = 1002;

	public OrderListRequest(String token, OrderDraft query) {
		super(token, "/app/dms/client/v1/queryOrderList.action", CODE);
		// Every draft field goes through put, so unset ones are sent as empty strings rather than
		// left out.
		put("query.menu_id", query.menuId);
		put("query.cm_id", query.cmId);
		put("query.order_status", query.status);
		put("query.order_date", query.orderDate);
		put("query.create_date", query.createDate);
		put("query.start_date", query.startDate);
		put("query.end_date", query.endDate);
		put("query.keyword", query.keyword);
		put("query.currentPage", query.pageNo);
		put("query.recPerPage", query.pageSize);
	}

	@Override
	public BaseResponse newResponse() {
		return new OrderListResponse();
	}
}
