/*
 * Builds a cancel-order form POST: command 1010, the cancel path, a form content type and an
 * auth-code header, with the order id, token and cancel reason as data.* fields.
 */
package com.wellavan.lightapp.syorder.request.command;

import com.wellavan.lightapp.syorder.request.BaseRequest;

/**
 * 取消订单接口请求。
 */
public class CancelOrderRequest extends BaseRequest {

	public CancelOrderRequest(String authCode, String id, String cancelReason, String token) {
		super(1010);
		this.message = "/app/suyanorder/client/v1/cancelOrder.action";

		this.extras.put("Content-Type", "application/x-www-form-urlencoded");
		try{
			this.extras.put("auth-code", authCode);
		}catch(Exception ex){}

		this.params.put("data.id", id);
		this.params.put("data.token", token);
		this.params.put("data.cancel_reason", cancelReason);
	}

}
