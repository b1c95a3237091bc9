/*
 * Builds a single-order query: command 1022, the getOneOrder path, form content type and auth-code
 * headers, and the query's id and order number as condition fields.
 */
package com.wellavan.lightapp.syorder.request.command;

import com.wellavan.lightapp.syorder.model.OrderQuery;
import com.wellavan.lightapp.syorder.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 单个订单获取接口请求。
 */
public class GetOneOrderRequest extends BaseRequest {

	public boolean refreshable = true;

	public GetOneOrderRequest(String authCode,OrderQuery query) {
		super(1022);
		this.message = "/app/suyanorder/client/v1/getOneOrder.action";

		this.extras.put("Content-Type", "application/x-www-form-urlencoded");
		try{
			this.extras.put("auth-code", authCode);
		}catch(Exception e){}
		
		// query must not be null; its id and orderNo are sent under condition.id and
		// condition.order_no.
		Map<String, String> tmp = new HashMap<String, String>();
		
		tmp.put("condition.id",query.id);
		tmp.put("condition.order_no", query.orderNo);
		this.params.putAll(tmp);
	}

}
