/*
 * Reads one page of receipts: the page numbers, and the rows of "list" as OrderItem objects.
 */
package com.wellavan.lightapp.dms.caigouruku.network.bean;

import com.wellavan.lightapp.dms.caigouruku.model.OrderItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class OrderListResponse extends BaseResponse {
	public int currentPage;
	public int totalPage;
	public List<OrderItem> list;

	@Override
	protected void read(JSONObject json) throws Exception {
		// Missing page numbers default to 1, so a reply without them reads as a single page.
		currentPage = json.optInt("currentPage", 1);
		totalPage = json.optInt("totalPage", 1);
		JSONArray array = json.optJSONArray("list");
		// Without a "list" array, list stays null instead of becoming empty, so a reader must
		// check for null.
		if (array != null) {
			list = new ArrayList<OrderItem>();
			for (int i = 0; i < array.length(); i++) {
				// An entry that is not an object makes getJSONObject throw, which fails the whole
				// reply through BaseResponse.
				JSONObject o = array.getJSONObject(i);
				OrderItem item = new OrderItem();
				item.id = o.optString("id");
				item.title = o.optString("title");
				item.stateCode = o.optString("stateCode");
				item.stateName = o.optString("stateName");
				item.typeName = o.optString("typeName");
				item.date = o.optString("date");
				list.add(item);
			}
		}
	}
}
