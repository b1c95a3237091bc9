/*
 * Reads the head fields and counted products of one record. It replaces PdListResponse.parse
 * entirely, so the inherited records and totalPages keep their defaults. Each product becomes a
 * ProductItem2 whose values stay as the reply's text.
 */
package com.wellavan.lightapp.dms.kucunpandian.http.response;

import com.wellavan.lightapp.product.model.ProductItem2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of one stock-count record: its head fields and counted products.
 */
public class PdDetailResponse extends PdListResponse {

	public String billCode = "";
	public String submitDate = "";
	public String submitter = "";
	public String remark = "";
	/**
	 * Only appended to, in parse, and never cleared here; one response object serves one request.
	 */
	public List<ProductItem2> items = new ArrayList<ProductItem2>();

	@Override
	public boolean parse(String result) {
		try {
			JSONObject json = new JSONObject(result);
			status = json.optString("status");
			message = json.optString("message");
			billCode = json.optString("billCode");
			submitDate = json.optString("submitDate");
			submitter = json.optString("submitter");
			remark = json.optString("remark");
			JSONArray list = json.optJSONArray("items");
			// A missing items array leaves the list empty rather than null, so callers can copy it
			// without a check.
			if (list != null) {
				for (int i = 0; i < list.length(); i++) {
					JSONObject o = list.getJSONObject(i);
					ProductItem2 p = new ProductItem2();
					p.id = o.optString("productId");
					p.name = o.optString("name");
					p.spec = o.optString("spec");
					p.className = o.optString("className");
					p.bookValue = o.optString("bookValue");
					p.realValue = o.optString("realValue");
					p.difference = o.optString("difference");
					p.differenceDisplay = o.optString("differenceDisplay");
					items.add(p);
				}
			}
			// A product entry that is not an object throws from getJSONObject and marks the whole
			// reply as failed.
			success = true;
		} catch (Exception e) {
			success = false;
		}
		return success;
	}
}
