/*
 * Builds a confirm-order form POST: command 1009, the confirm path, a form content type and an
 * auth-code header, with the order id and token.
 */
package com.wellavan.lightapp.syorder.request.command;

import com.wellavan.lightapp.syorder.request.BaseRequest;

/**
 * 确认订单接口请求。
 */
public class ConfirmOrderRequest extends BaseRequest {

	public ConfirmOrderRequest(String authCode, String id, String token) {
		super(1009);
		this.message = "/app/suyanorder/client/v1/confirmOrder.action";

		this.extras.put("Content-Type", "application/x-www-form-urlencoded");
		try{
			this.extras.put("auth-code", authCode);
		}catch(Exception ex){}

		this.params.put("data.id", id);
		this.params.put("data.token", token);
	}

}
