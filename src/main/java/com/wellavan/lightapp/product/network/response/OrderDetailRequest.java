/*
 * Builds the form post for one fair: an explicit form Content-Type header, auth-code only when
 * auth is not null, and id sent as empty text when null.
 */
package com.wellavan.lightapp.product.network.response;

import com.wellavan.compons.settings.ResultHolder;

/**
 * One ordering fair by id (its head and products).
 */
public class OrderDetailRequest extends ResultHolder {

	public OrderDetailRequest(String auth, String id) {
		super(1034);
		message = "/app/esss/carsale/client/v2/huoQuDingHuoHuiDetail.action";
		extras.put("Content-Type", "application/x-www-form-urlencoded");
		if (auth != null) {
			extras.put("auth-code", auth);
		}
		params.put("id", id == null ? "" : id);
	}
}
