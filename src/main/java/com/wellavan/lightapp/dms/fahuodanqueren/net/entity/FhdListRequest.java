/*
 * Requests one page of ten notes in a given state and reads each data element into a
 * DeliveryOrderItem list row, which DMSFHDOrderListActivity appends or swaps in. totalPage tells
 * the list whether more pages remain.
 */
package com.wellavan.lightapp.dms.fahuodanqueren.net.entity;

import com.wellavan.lightapp.dms.fahuodanqueren.model.DeliveryOrderItem;
import com.wellavan.lightapp.dms.fahuodanqueren.net.FhdRequest;
import com.wellavan.lightapp.dms.fahuodanqueren.net.FhdResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** One page of delivery notes in the state asked for; message 1040 with a FhdListRequest.Response. */
public class FhdListRequest extends FhdRequest {

	public static final int CODE = 1040;

	public FhdListRequest(String token, String state, int page) {
		super(token, "/app/dms/client/v1/queryFhdList.action", CODE);
		put("query.state", state);
		// Page numbers start at 1, as the list sends them.
		put("query.currentPage", String.valueOf(page));
		put("query.recPerPage", "10");
	}

	@Override
	public FhdResponse newResponse() {
		return new Response();
	}

	public static class Response extends FhdResponse {
		public int totalPage;
		public final List<DeliveryOrderItem> items = new ArrayList<DeliveryOrderItem>();

		@Override
		protected void readData(JSONObject root) throws Exception {
			// A reply without totalPage counts as a single page, so the list turns load-more off.
			totalPage = root.optInt("totalPage", 1);
			JSONArray data = root.optJSONArray("data");
			for (int i = 0; data != null && i < data.length(); i++) {
				JSONObject o = data.getJSONObject(i);
				DeliveryOrderItem item = new DeliveryOrderItem();
				item.id = o.optString("id");
				item.orderId = o.optString("order_id");
				item.title = o.optString("cm_name");
				item.code = o.optString("sent_no");
				item.salesAmount = o.optString("amount");
				// The list row's category column shows the product count.
				item.salesCategory = o.optString("product_count");
				item.orderDate = o.optString("order_date");
				item.salesman = o.optString("emp_name");
				item.stateCode = o.optString("status");
				// FH_DQR maps to 待确认 and FH_DQS to 待签收; any other code, including an empty one,
				// maps to 已签收.
				item.stateText = "FH_DQR".equals(item.stateCode) ? "待确认" : "FH_DQS".equals(item.stateCode) ? "待签收" : "已签收";
				items.add(item);
			}
		}
	}
}
