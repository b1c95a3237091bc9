/*
 * Parsed reply of the prepay call. Its constructor carries the request's callback, amount and
 * payMode. accepts fills the result code, message and the fields of the "data" object. All string
 * fields start as "", so absent keys leave empty values, never null.
 */
package com.wellavan.lightapp.pay.net.entity;

import com.wellavan.lightapp.pay.PayManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预下单应答；callback、amount、payMode 随请求带回给 PrepayHandler
 */
public class PrepayResponse {
	private boolean ok;
	public String resultCode = "";
	public String message = "";
	public String transactionId = "";
	public String orderNo = "";
	public String orderTime = "";
	public String callbackUrl = "";
	public String resv = "";
	public String sign = "";
	public long amount;
	public int payMode;
	public PayManager.PayCallback callback;

	public PrepayResponse(PrepayRequest request) {
		callback = request.callback;
		amount = request.amount;
		payMode = request.payMode;
	}

	/** Whether a reply came and parsed (network success). */
	public boolean isOk() {
		return ok;
	}

	/**
	 * Returns true whenever the content is valid JSON, even if the server's code reports an error.
	 * Callers must check resultCode for the business result. A reply without "data" leaves the
	 * order fields empty.
	 */
	public boolean accepts(String content) {
		try {
			JSONObject obj = new JSONObject(content);
			resultCode = obj.optString("code");
			message = obj.optString("message");
			JSONObject data = obj.optJSONObject("data");
			if (data != null) {
				transactionId = data.optString("transaction_id");
				orderNo = data.optString("order_no");
				orderTime = data.optString("order_time");
				callbackUrl = data.optString("callback_url");
				resv = data.optString("resv");
				sign = data.optString("sign");
			}
			ok = true;
		} catch (JSONException e) {
			// Invalid JSON leaves ok false. Fields read before the failure keep what was parsed.
			ok = false;
		}
		return ok;
	}
}
