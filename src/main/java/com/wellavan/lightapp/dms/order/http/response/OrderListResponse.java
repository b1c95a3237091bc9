/*
 * The class parses the shipment list reply into DeliveryOrder objects, each holding DeliveryRecord
 * product lines. parseResponse fills code, message and items in one pass. Missing arrays or keys
 * give empty lists or optString defaults rather than failing. Only malformed JSON makes it return
 * false. The name matches the dealer-order OrderListResponse in another package, but this class
 * parses shipments.
 */
package com.wellavan.lightapp.dms.order.http.response;

import com.wellavan.lightapp.dms.caigoudingdan.model.DeliveryOrder;
import com.wellavan.lightapp.dms.caigoudingdan.net.ApiResponse;
import com.wellavan.lightapp.product.model.DeliveryRecord;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The shipments of a purchase order: "code", "message" and "data", one object a shipment with its
 * product lines in "items".
 */
public class OrderListResponse extends ApiResponse {

	public String code;
	public String message;
	public List<DeliveryOrder> items = new ArrayList<DeliveryOrder>();

	public OrderListResponse() {
		super(109);
	}

	@Override
	public boolean parseResponse(String text) {
		try {
			JSONObject root = new JSONObject(text);
			code = root.optString("code");
			message = root.optString("message");
			// A missing "data" array leaves items empty and still returns true.
			JSONArray data = root.optJSONArray("data");
			for (int i = 0; data != null && i < data.length(); i++) {
				JSONObject o = data.getJSONObject(i);
				DeliveryOrder order = new DeliveryOrder();
				order.sentId = o.optString("sent_id");
				order.orderNo = o.optString("sent_no");
				order.customerName = o.optString("cm_name");
				order.status = o.optString("status");
				JSONArray lines = o.optJSONArray("items");
				for (int j = 0; lines != null && j < lines.length(); j++) {
					JSONObject l = lines.getJSONObject(j);
					DeliveryRecord r = new DeliveryRecord();
					r.setProdId(l.optString("product_id"));
					r.productName = l.optString("product_name");
					r.spec = l.optString("spec");
					r.count = l.optString("count");
					// Only the string "1" marks a gift line; any other value, or a missing one, is
					// not a gift.
					r.setGift("1".equals(l.optString("is_gift")));
					// name mirrors productName, and the quantity is parsed from the count text, so
					// both the text and the number are set.
					r.name = r.productName;
					r.setQuantity(com.welmerex.gaea.client.printer.CommonUtils.parseDoubleOrNull(r.count));
					order.items.add(r);
				}
				items.add(order);
			}
			return true;
		} catch (Exception e) {
			// Shipments parsed before the failing element stay in items even though false is
			// returned.
			return false;
		}
	}
}
