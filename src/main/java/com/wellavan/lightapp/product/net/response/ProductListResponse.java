/*
 * Parses the suggested-products JSON by hand into ProductInfo rows, reading only the id, code and
 * name of each data entry.
 */
package com.wellavan.lightapp.product.net.response;

import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.network.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The suggested products: "code", "message" and "data" with id, code, name and the suggested count. */
public class ProductListResponse extends BaseResponse {

	public String code;
	public String message;
	public List<ProductInfo> products;

	public ProductListResponse() {
		super(1029);
	}

	@Override
	public boolean parse(String response) {
		try {
			JSONObject root = new JSONObject(response);
			code = root.optString("code");
			message = root.optString("message");
			JSONArray data = root.optJSONArray("data");
			// With no data array, products stays null rather than empty and parse still reports
			// success, so callers must check for null.
			if (data != null) {
				products = new ArrayList<ProductInfo>();
				for (int i = 0; i < data.length(); i++) {
					JSONObject o = data.getJSONObject(i);
					ProductInfo p = new ProductInfo();
					p.setId(o.optString("id"));
					p.setCode(o.optString("code"));
					p.setName(o.optString("name"));
					products.add(p);
				}
			}
			// Success means only that the JSON was readable; code and message carry the server's
			// own result, and this method does not check them.
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
