/*
 * Parses the delete reply JSON. Code 1 is success; otherwise message is kept in resultMessage
 * while the reply still counts as parsed.
 */
package com.wellavan.lightapp.syorder.request.command;

import com.wellavan.lightapp.syorder.request.BaseResponse;

import org.json.JSONObject;

/**
 * 删除订单接口返回。
 */
public class DeleteOrderResponse extends BaseResponse {
	public String code = null;
	public String resultMessage = null;

	public DeleteOrderResponse() {
		super(124);
	}

	@Override
	public boolean accepts(String data) {
		try {
			JSONObject jo = new JSONObject(data);
			if (!jo.has("code")) {
				return false;
			}
			
			code = jo.getString("code");
			if (!"1".equalsIgnoreCase(code)) {
				if (jo.has("message")) {
					resultMessage = jo.getString("message");
				}
			} else {
				// On success, data must parse as a JSON object or accepts returns false; nothing
				// from it is stored.
				if (jo.has("data")) {
					new JSONObject(jo.getString("data"));
				
				}
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}
}
