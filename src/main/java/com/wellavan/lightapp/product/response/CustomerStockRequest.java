/*
 * Builds request code 32, read by StockParser; pd_id becomes empty when null, while cm_id and the
 * token are put as given.
 */
package com.wellavan.lightapp.product.response;

import com.wellavan.compons.settings.ResultHolder;

/**
 * 客户处的现存量与可用量（StockParser 读取应答）
 */
public class CustomerStockRequest extends ResultHolder {

	public CustomerStockRequest(String token, String pdId, String cmId) {
		super(32);
		this.message = "/app/product/client/v1/getCmStock.action";
		this.extras.put("auth-code", token);
		this.params.put("pd_id", pdId == null ? "" : pdId);
		this.params.put("cm_id", cmId);
	}
}
