/*
 * Reads the delivery reply into resultCode, message and one DeliveryItem for each element of data.
 * parse reports only whether the JSON could be read, not what the code field says.
 */
package com.wellavan.lightapp.dms.order.net.response;

import com.wellavan.lightapp.dms.order.net.BaseResponse;
import com.wellavan.lightapp.product.model.DeliveryItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The delivery lines of an order: "code", "message" and "data" with one object a line. */
public class DeliveryListResponse extends BaseResponse {

	public String resultCode;
	public String message;
	/**
	 * parse appends to this list, so calling it twice on one object doubles the lines.
	 */
	public List<DeliveryItem> items = new ArrayList<DeliveryItem>();

	public DeliveryListResponse() {
		super(123);
	}

	@Override
	public boolean parse(String jobj) {
		try {
			JSONObject root = new JSONObject(jobj);
			// optString yields an empty string for a missing key, so absent fields never leave
			// null in the reply or in an item.
			resultCode = root.optString("code");
			message = root.optString("message");
			JSONArray data = root.optJSONArray("data");
			// A missing or non-array data leaves items empty and still returns true.
			for (int i = 0; data != null && i < data.length(); i++) {
				// An element that is not an object throws, and parse returns false while keeping
				// the items added before it.
				JSONObject o = data.getJSONObject(i);
				DeliveryItem item = new DeliveryItem();
				item.sentNo = o.optString("sent_no");
				item.sentTime = o.optString("sent_time");
				item.signTime = o.optString("sign_time");
				item.status = o.optString("status");
				item.code = o.optString("code");
				item.name = o.optString("name");
				item.count = o.optString("count");
				item.sentCount = o.optString("sent_count");
				item.signCount = o.optString("sign_count");
				item.remark = o.optString("remark");
				items.add(item);
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
