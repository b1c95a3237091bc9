/*
 * Asks for one receipt by id; a null id is sent as "", and the reply is read as an
 * OrderDetailResponse.
 */
package com.wellavan.lightapp.dms.caigouruku.network.bean;

import java.util.HashMap;

/**
 * One receipt with its lines and sign-off rating (message 1004).
 */
public class OrderRequest extends BaseRequest {
	public String orderId;

	public OrderRequest(String token, String orderId) {
		super(1004, "queryCgrkOrderDetail.action", token);
		// Kept as a field, so params reads it at send time.
		this.orderId = orderId;
	}

	@Override
	public HashMap<String, String> params() {
		HashMap<String, String> p = new HashMap<String, String>();
		p.put("orderId", orderId == null ? "" : orderId);
		return p;
	}

	@Override
	public BaseResponse newResponse() {
		return new OrderDetailResponse();
	}
}
