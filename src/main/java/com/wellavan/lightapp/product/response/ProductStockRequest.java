/*
 * Builds request code 31, read by StockCountResponse; cm_id becomes empty when null, while pd_id
 * and the token are put as given.
 */
package com.wellavan.lightapp.product.response;

import com.wellavan.compons.settings.ResultHolder;

/**
 * 商品库存（StockCountResponse 读取应答）
 */
public class ProductStockRequest extends ResultHolder {

	public ProductStockRequest(String token, String pdId, String cmId) {
		super(31);
		this.message = "/app/product/client/v1/getStock.action";
		this.extras.put("auth-code", token);
		this.params.put("pd_id", pdId);
		this.params.put("cm_id", cmId == null ? "" : cmId);
	}
}
