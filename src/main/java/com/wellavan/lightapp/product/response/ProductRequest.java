/*
 * Builds the recent-products request with code 10212, sending cm_id empty when null and the token
 * unchanged.
 */
package com.wellavan.lightapp.product.response;

import com.wellavan.compons.settings.ResultHolder;

/**
 * 客户最近购买的商品 id（ProductResponse 读取应答）
 */
public class ProductRequest extends ResultHolder {

	public ProductRequest(String token, String cmId) {
		super(10212);
		this.message = "/app/product/client/v1/getRecentProducts.action";
		this.extras.put("auth-code", token);
		this.params.put("cm_id", cmId == null ? "" : cmId);
	}
}
