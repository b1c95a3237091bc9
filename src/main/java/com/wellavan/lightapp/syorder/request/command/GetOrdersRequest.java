/*
 * Builds the order list query: command 1002, the getOrders path, form content type and auth-code
 * headers, and the OrderQuery filters as condition.* fields.
 */
package com.wellavan.lightapp.syorder.request.command;

import com.wellavan.lightapp.syorder.model.OrderQuery;
import com.wellavan.lightapp.syorder.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单获取接口请求。
 */
public class GetOrdersRequest extends BaseRequest {

	public boolean refreshable = true;

	public GetOrdersRequest(String authCode,OrderQuery query) {
		super(1002);
		this.message = "/app/suyanorder/client/v1/getOrders.action";

		this.extras.put("Content-Type", "application/x-www-form-urlencoded");
		try{
			this.extras.put("auth-code", authCode);
		}catch(Exception e){}
		
		// Filters are gathered in a temporary map and added to params in one step at the end.
		Map<String, String> tmp = new HashMap<String, String>();
		
		tmp.put("condition.order_no", query.orderNo);
		tmp.put("condition.order_date_begin", query.orderDateBegin);
		tmp.put("condition.order_date_end", query.orderDateEnd);
		tmp.put("condition.order_status", query.orderStatus);
		
		// createTime and dataType are converted with String.valueOf; the other fields are put as
		// they stand.
		tmp.put("condition.createTime", String.valueOf(query.createTime));
		tmp.put("condition.dataType", String.valueOf(query.dataType));
		
		tmp.put("condition.cm_id", query.cmId);
		tmp.put("condition.submit_emp_id", query.submitEmpId);
		
		tmp.put("condition.remark", query.remark);
		this.params.putAll(tmp);
	}

}
