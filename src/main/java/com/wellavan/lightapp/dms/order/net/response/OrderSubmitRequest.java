/*
 * Builds one of two posts, and only through its factory methods. save sends the whole order as the
 * data field, while changeStatus sends id, status and remark. Both reply with OrderSubmitResponse,
 * and their distinct codes let one handler tell which one finished.
 */
package com.wellavan.lightapp.dms.order.net.response;

import com.wellavan.lightapp.dms.order.net.BaseResponse;
import com.wellavan.lightapp.dms.order.net.OrderRequest;

/**
 * Saves a dealer order (path saveOrder) or changes its state (path changeOrderStatus); the handler
 * gets an OrderSubmitResponse with 1008 or 1009.
 */
public class OrderSubmitRequest extends OrderRequest {

	public static final int CODE = 1008;
	public static final int CODE_STATUS = 1009;

	/**
	 * Private, so a request always comes from save or changeStatus with a path and code that
	 * match.
	 */
	private OrderSubmitRequest(String token, String url, int code) {
		super(token, url, code);
	}

	public static OrderSubmitRequest save(String token, String data) {
		OrderSubmitRequest r = new OrderSubmitRequest(token, "/app/dms/client/v1/saveOrder.action", CODE);
		r.put("data", data);
		return r;
	}

	public static OrderSubmitRequest changeStatus(String token, String orderId, String status, String remark) {
		OrderSubmitRequest r = new OrderSubmitRequest(token, "/app/dms/client/v1/changeOrderStatus.action", CODE_STATUS);
		r.put("id", orderId);
		r.put("status", status);
		// A null remark is sent as an empty field.
		r.put("remark", remark);
		return r;
	}

	@Override
	public BaseResponse newResponse() {
		return new OrderSubmitResponse();
	}
}
