/*
 * Parses an order detail through SaleOrderDetailResponse, then copies the reply code, the order
 * and the message into the names the detail screen reads.
 */
package com.wellavan.lightapp.chexiao.net.response;

import com.wellavan.lightapp.chexiao.response.SaleOrderDetailResponse;

/**
 * The reply of a van-sale order's detail (request code 13).
 */
public class XSRecordDetailResponse extends SaleOrderDetailResponse {

	/** The detail screen reads the reply code, the order as "bill" and a failure text as "error". */
	public String code;
	public com.wellavan.lightapp.chexiao.model.ChexiaoOrderDetail bill;
	public String error;

	@Override
	public boolean accepts(String req) {
		boolean ok = super.accepts(req);
		// Copied after super.accepts, so these hold whatever the parent set, even when ok is
		// false.
		code = responseCode;
		bill = order;
		error = message;
		return ok;
	}
}
