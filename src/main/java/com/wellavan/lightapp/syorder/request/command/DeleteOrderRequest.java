/*
 * Builds a delete-order form POST: command 1024, the delete path, a form content type and an
 * auth-code header, with id, token and delRemark as data.* fields.
 */
package com.wellavan.lightapp.syorder.request.command;

import com.wellavan.lightapp.syorder.request.BaseRequest;

/**
 * 删除订单接口请求。
 */
public class DeleteOrderRequest extends BaseRequest {

	public DeleteOrderRequest(String authCode,String id, String delRemark, String token) {
		super(1024);
		this.message = "/app/suyanorder/client/v1/delOrder.action";

		this.extras.put("Content-Type", "application/x-www-form-urlencoded");
		try{
			this.extras.put("auth-code", authCode);
		}catch(Exception ex){}

		this.params.put("data.id", id);
		this.params.put("data.token", token);
		this.params.put("data.delRemark", delRemark);
	}

}
