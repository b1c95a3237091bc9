/*
 * Parses one page of SKU analysis records: pageSize, plus each list entry as an SKUItem appended
 * to items. A missing data object or list still counts as parsed, with no rows. A list element
 * that is not an object makes getJSONObject throw and accepts return false, leaving any rows read
 * so far in items.
 */
package com.wellavan.lightapp.sku.net.response;

import com.wellavan.lightapp.sku.model.SKUItem;
import com.wellavan.lightapp.sku.net.SkuResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * SKU分析记录查询结果（4099）。
 */
public class SearchSkuResponse extends SkuResponse {
	public String status = "";
	public String message = "";
	public int pageSize = 0;
	public List<SKUItem> items = new ArrayList<SKUItem>();

	public SearchSkuResponse() {
		super(4099);
	}

	@Override
	public boolean accepts(String param) {
		try {
			JSONObject json = new JSONObject(param);
			status = json.optString("code");
			message = json.optString("message");
			JSONObject data = json.optJSONObject("data");
			if (data != null) {
				// Falls back to 0 when pageSize is absent or not a number.
				pageSize = data.optInt("pageSize", 0);
				JSONArray array = data.optJSONArray("list");
				for (int i = 0; array != null && i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					SKUItem item = new SKUItem();
					item.id = obj.optString("id");
					item.title = obj.optString("title");
					item.standardCount = obj.optInt("standardCount", 0);
					item.reportCount = obj.optInt("reportCount", 0);
					item.missingCount = obj.optInt("missingCount", 0);
					item.outOfListCount = obj.optInt("outOfListCount", 0);
					item.submitDate = obj.optString("submitDate");
					item.submitter = obj.optString("submitter");
					items.add(item);
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
