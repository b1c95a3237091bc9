/*
 * Fixes request code 1002 and the order-list path; the token and params pass straight to
 * OrderCommand.
 */
package com.wellavan.lightapp.order.net.response;

import com.wellavan.lightapp.order.net.OrderCommand;

import java.util.Map;

/**
 * 订单列表一页的请求（请求码 1002）；code 告诉结果是否还可能有下一页。
 */
public class OrderCodeRequest extends OrderCommand {
	/** 此字段遮住 ResultHolder 的请求码，只作“还有更多”的标记 */
	public boolean code = true;

	public OrderCodeRequest(String token, Map<String, String> params) {
		super(1002, "/app/order/client/v1/getOrderList.action", token, params);
	}
}
