/*
 * Keeps totalAmount as text, so no rounding or number parsing happens here. An absent data object
 * leaves the total empty, and an unparsable body makes accepts return false.
 */
package com.wellavan.lightapp.order.net.response;

import com.wellavan.lightapp.order.net.OrderResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 购物车合计：按客户与商品算出的应付金额（totalAmount 为空时不显示）。
 */
public class OrderReturnRequest extends OrderResponse {
	public String responseCode;
	public String message = "";
	public String errorType = "";
	public String totalAmount = "";

	public OrderReturnRequest() {
		super(0);
	}

	@Override
	public boolean accepts(String response) {
		try {
			JSONObject json = new JSONObject(response);
			responseCode = json.optString("code");
			message = json.optString("message");
			JSONObject data = json.optJSONObject("data");
			totalAmount = data == null ? "" : data.optString("totalAmount");
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
