/*
 * Copies code and message from the query reply and nothing else, leaving errorType empty. A reply
 * that is not a JSON object makes accepts return false instead of throwing.
 */
package com.wellavan.lightapp.order.net.response;

import com.wellavan.lightapp.order.net.OrderResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单查询的结果：只读 code 与 message。
 */
public class OrderQueryResult extends OrderResponse {
	public String responseCode;
	public String message = "";
	public String errorType = "";

	public OrderQueryResult() {
		super(0);
	}

	@Override
	public boolean accepts(String response) {
		try {
			JSONObject json = new JSONObject(response);
			responseCode = json.optString("code");
			message = json.optString("message");
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
