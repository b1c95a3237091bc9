/*
 * Builds request code 14 for one product, taking pd_id from item.getId(), so item must not be
 * null.
 */
package com.wellavan.lightapp.product.response;

import com.wellavan.compons.settings.ResultHolder;

import com.wellavan.lightapp.product.model.ProductInfo;

/**
 * 商品详情（ProductDataResponse 读取应答）
 */
public class ProductDetailRequest extends ResultHolder {

	public ProductDetailRequest(String token, ProductInfo item) {
		super(14);
		this.message = "/app/product/client/v1/getProductDetail.action";
		this.extras.put("auth-code", token);
		this.params.put("pd_id", item.getId());
	}
}
