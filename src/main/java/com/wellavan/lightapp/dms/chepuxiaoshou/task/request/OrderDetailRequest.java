/*
 * Builds the form-encoded request that fetches one order: the constructor sets the detail
 * endpoint, the Content-Type and auth-code headers, and a single query.id parameter taken from
 * orderId.
 */
package com.wellavan.lightapp.dms.chepuxiaoshou.task.request;

import com.wellavan.lightapp.dms.chepuxiaoshou.request.CommandRequest;

import java.util.HashMap;

public class OrderDetailRequest extends CommandRequest {
	public OrderDetailRequest(String authCode, String orderId) {
		super(1022);
		url = "/app/dms/client/v1/cardistributionmanage_getOrderById.action";
		
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		// A failure while adding auth-code is swallowed, so the request is still built, just
		// without that header.
		try {
			headers.put("auth-code", authCode);
		} catch (Exception e) {
			
		}
		
		HashMap<String, String> orderDetailParams = new HashMap<String, String>();
		orderDetailParams.put("query.id", orderId);
		
		params.putAll(orderDetailParams);
	}
}
