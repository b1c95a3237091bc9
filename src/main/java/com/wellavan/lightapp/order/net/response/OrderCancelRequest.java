/*
 * Reads code and message from the delete reply and copies code into both responseCode and code.
 * errorType and netErrorMsg are not set here and stay empty. A body that is not a JSON object
 * makes accepts return false.
 */
package com.wellavan.lightapp.order.net.response;

import com.wellavan.lightapp.order.net.OrderResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单删除的结果。
 */
public class OrderCancelRequest extends OrderResponse {
	public String responseCode;
	public String message = "";
	public String errorType = "";
	public String code;
	public String netErrorMsg = "";

	public OrderCancelRequest() {
		super(0);
	}

	@Override
	public boolean accepts(String response) {
		try {
			JSONObject json = new JSONObject(response);
			responseCode = json.optString("code");
			message = json.optString("message");
			code = responseCode;
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
