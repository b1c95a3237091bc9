/*
 * Builds the form-encoded request for one page of orders matching an OrderQuery: the constructor
 * sets the list endpoint, the Content-Type and auth-code headers, then copies nine query fields
 * into params under query.* names, the filters plus currentPage and recPerPage for paging.
 */
package com.wellavan.lightapp.dms.chepuxiaoshou.task.request;

import com.wellavan.lightapp.dms.chepuxiaoshou.model.OrderQuery;
import com.wellavan.lightapp.dms.chepuxiaoshou.request.CommandRequest;

import java.util.HashMap;

public class OrderListRequest extends CommandRequest {
	public OrderListRequest(String authCode, OrderQuery query) {
		super(1002);
		url = "/app/dms/client/v1/cardistributionmanage_queryOrders.action";
		
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		try {
			headers.put("auth-code", authCode);
		} catch (Exception e) {
			
		}
		
		// Values are copied exactly as held, nulls included; query itself must not be null or the
		// first read throws NullPointerException.
		HashMap<String, String> orderListParams = new HashMap<String, String>();
		orderListParams.put("query.s_cmId", query.cmId);
		orderListParams.put("query.order_no", query.orderNo);
		orderListParams.put("query.order_date_begin", query.orderDateBegin);
		orderListParams.put("query.order_date_end", query.orderDateEnd);
		orderListParams.put("query.emp_id", query.empId);
		orderListParams.put("query.remark", query.remark);
		orderListParams.put("query.menu_id", query.menuId);
		orderListParams.put("query.currentPage", query.currentPage);
		orderListParams.put("query.recPerPage", query.recPerPage);
		
		params.putAll(orderListParams);
	}
}
