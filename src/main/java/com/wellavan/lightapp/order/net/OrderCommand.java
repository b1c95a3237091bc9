/*
 * Builds an order request: the path goes into message, the token into the auth-code extra, and
 * params are copied in.
 */
package com.wellavan.lightapp.order.net;

import java.util.Map;

/**
 * 订单模块的一次请求：请求码（决定 OrderReportSender 生成的结果类）、接口路径、auth-code 与表单参数。
 */
public class OrderCommand extends OrderRequest {

	public OrderCommand(int code, String path, String token, Map<String, String> params) {
		super(code);
		this.message = path;
		// A null token is stored as an empty value rather than left out.
		extras.put("auth-code", token == null ? "" : token);
		if (params != null) {
			this.params.putAll(params);
		}
	}
}
