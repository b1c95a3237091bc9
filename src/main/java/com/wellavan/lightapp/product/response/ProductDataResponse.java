/*
 * Reads the envelope's data array into ProductInfo objects, each filling itself from its own JSON;
 * subclasses reuse this reading with their own type.
 */
package com.wellavan.lightapp.product.response;

import com.wellavan.lightapp.product.model.ProductInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Product details: data is a list of products as ProductInfo.parseJson reads them.
 */
public class ProductDataResponse extends ProductResponse {

	public List<ProductInfo> data = new ArrayList<ProductInfo>();

	public ProductDataResponse() {
		super(114);
	}

	protected ProductDataResponse(int type) {
		super(type);
	}

	@Override
	protected void readData(JSONObject resp) throws Exception {
		// Clearing first means a reused reply never keeps products from an earlier body; a missing
		// array leaves the list empty.
		data.clear();
		JSONArray arr = resp.optJSONArray("data");
		for (int i = 0; arr != null && i < arr.length(); i++) {
			ProductInfo info = new ProductInfo();
			info.parseJson(arr.getJSONObject(i));
			data.add(info);
		}
	}
}
