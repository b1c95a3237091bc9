/*
 * Holds the form for the prepay call: the path, the auth and content-type headers, and the order
 * fields. It also carries the callback, amount and payMode that PrepayResponse copies.
 */
package com.wellavan.lightapp.pay.net.entity;

import com.wellavan.compons.settings.ResultHolder;
import com.wellavan.lightapp.pay.PayManager;

/**
 * 预下单请求：金额以分为单位的字符串，payType "2" 现金、"1" 盒子刷卡
 */
public class PrepayRequest extends ResultHolder {
	/**
	 * Not sent to the server. The PrepayResponse constructor copies these three fields so they
	 * come back with the reply.
	 */
	public PayManager.PayCallback callback;
	public long amount;
	public int payMode;

	public PrepayRequest(String token, String workNo, String appName, String amount, String count,
			String payType, String orderNo, String orderTime, String remark) {
		super(1);
		message = "/app/pay/v1/prepay.action";
		extras.put("Content-Type", "application/x-www-form-urlencoded");
		// Null text inputs become empty strings. amount, count, payType and orderTime are put in
		// unchanged.
		extras.put("auth-code", token == null ? "" : token);
		params.put("work_no", workNo == null ? "" : workNo);
		params.put("app_name", appName == null ? "" : appName);
		params.put("amount", amount);
		params.put("count", count);
		params.put("pay_type", payType);
		params.put("order_no", orderNo == null ? "" : orderNo);
		params.put("order_time", orderTime);
		params.put("remark", remark == null ? "" : remark);
	}
}
