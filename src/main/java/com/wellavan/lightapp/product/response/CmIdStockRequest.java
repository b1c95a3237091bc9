/*
 * Builds request code 12, whose reply SaveProductResponse reads; pd_id is sent empty when null,
 * while the token and cmId are put as given.
 */
package com.wellavan.lightapp.product.response;

import com.wellavan.compons.settings.ResultHolder;

/**
 * 客户的订货会及其商品（SaveProductResponse 读取应答）
 */
public class CmIdStockRequest extends ResultHolder {

	public CmIdStockRequest(String token, String cmId, String pdId) {
		super(12);
		this.message = "/app/product/client/v1/getDhhList.action";
		this.extras.put("auth-code", token);
		this.params.put("cm_id", cmId);
		this.params.put("pd_id", pdId == null ? "" : pdId);
	}
}
