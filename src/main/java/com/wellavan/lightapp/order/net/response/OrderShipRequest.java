/*
 * Parses one delivery note through OrderReceiveRequest.parseDelivery, sharing its key mapping.
 * When data is missing, shipInfo stays null and callers need to check it. A malformed product
 * element inside data makes accepts return false.
 */
package com.wellavan.lightapp.order.net.response;

import com.wellavan.lightapp.order.model.OrderDelivery;

import com.wellavan.lightapp.order.net.OrderResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 一张发货单的详情：data 为发货单。
 */
public class OrderShipRequest extends OrderResponse {
	public String code;
	public String message = "";
	public OrderDelivery shipInfo;

	public OrderShipRequest() {
		super(0);
	}

	@Override
	public boolean accepts(String response) {
		try {
			JSONObject json = new JSONObject(response);
			code = json.optString("code");
			message = json.optString("message");
			JSONObject data = json.optJSONObject("data");
			if (data != null) {
				shipInfo = OrderReceiveRequest.parseDelivery(data);
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
