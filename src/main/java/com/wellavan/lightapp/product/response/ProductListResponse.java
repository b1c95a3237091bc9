/*
 * A type-113 product list that reads data the way its parent does and then exposes that same list
 * object as products.
 */
package com.wellavan.lightapp.product.response;

import com.wellavan.lightapp.product.model.ProductInfo;

import org.json.JSONObject;

import java.util.List;

/**
 * Products of the price list, read as ProductDataResponse reads them.
 */
public class ProductListResponse extends ProductDataResponse {

	public List<ProductInfo> products;

	public ProductListResponse() {
		super(113);
	}

	@Override
	protected void readData(JSONObject resp) throws Exception {
		super.readData(resp);
		// products is the same list object as data, so the two always change together.
		products = data;
	}
}
