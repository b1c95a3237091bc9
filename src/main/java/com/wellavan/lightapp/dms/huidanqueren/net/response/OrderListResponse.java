/*
 * Reads the total and one page of rows into OrderItem objects while HdResponse.parse runs.
 */
package com.wellavan.lightapp.dms.huidanqueren.net.response;

import com.wellavan.lightapp.dms.huidanqueren.model.OrderItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the receipt-confirmation list (message 1001): resultCode "1", one page and the total.
 */
public class OrderListResponse extends HdResponse {

	public int total;
	public List<OrderItem> list;

	@Override
	protected void read(JSONObject json) throws Exception {
		// optInt gives 0 when total is absent.
		total = json.optInt("total");
		JSONArray array = json.optJSONArray("list");
		// list stays null when the reply has no "list" array, so readers must check it; an empty
		// array gives an empty list.
		if (array != null) {
			list = new ArrayList<OrderItem>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				OrderItem item = new OrderItem();
				item.orderId = o.optString("orderId");
				item.title = o.optString("title");
				item.code = o.optString("code");
				item.type = o.optString("type");
				item.date = o.optString("date");
				list.add(item);
			}
		}
	}
}
