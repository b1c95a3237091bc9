/*
 * Parses the order-submit reply. code goes into both rescd and responseCode, message is copied,
 * and orderNo is read from data, staying empty when data is absent. Missing keys only yield empty
 * strings; only a body that is not a JSON object makes accepts return false.
 */
package com.wellavan.lightapp.order.net.response;

import com.wellavan.lightapp.order.net.OrderResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单提交的结果：rescd 1 成功（orderNo 为新单号），0 失败，2 需确认后强制下单，其他为提示。
 */
public class OrderApproveRequest extends OrderResponse {
	public String rescd;
	public String responseCode;
	public String message = "";
	public String errorInfo = "";
	public String orderNo = "";

	public OrderApproveRequest() {
		super(0);
	}

	@Override
	public boolean accepts(String response) {
		try {
			JSONObject json = new JSONObject(response);
			rescd = json.optString("code");
			responseCode = rescd;
			message = json.optString("message");
			JSONObject data = json.optJSONObject("data");
			orderNo = data == null ? "" : data.optString("orderNo");
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public boolean isOk() {
		return isSuccess();
	}
}
