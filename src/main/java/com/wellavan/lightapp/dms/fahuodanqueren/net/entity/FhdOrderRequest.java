/*
 * Requests one pending delivery note by id and reads its head, warehouses and product lines into a
 * DeliveryOrderItem for the confirm screen, which OrderHandler stores on success.
 */
package com.wellavan.lightapp.dms.fahuodanqueren.net.entity;

import com.wellavan.base.model.SelectableItem;
import com.wellavan.lightapp.dms.fahuodanqueren.model.DeliveryOrderItem;
import com.wellavan.lightapp.dms.fahuodanqueren.net.FhdRequest;
import com.wellavan.lightapp.dms.fahuodanqueren.net.FhdResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/** A delivery note to confirm, with its warehouses and lines; message 1041. */
public class FhdOrderRequest extends FhdRequest {

	public static final int CODE = 1041;

	public FhdOrderRequest(String token, String pendingId) {
		super(token, "/app/dms/client/v1/queryFhdDetail.action", CODE);
		put("id", pendingId);
	}

	@Override
	public FhdResponse newResponse() {
		return new Response();
	}

	public static class Response extends FhdResponse {
		public DeliveryOrderItem order;

		@Override
		protected void readData(JSONObject root) throws Exception {
			JSONObject d = root.optJSONObject("data");
			// With no data object, order stays null while the reply can still count as successful,
			// so OrderHandler checks order as well.
			if (d == null) {
				return;
			}
			order = new DeliveryOrderItem();
			order.id = d.optString("id");
			order.orderId = d.optString("order_id");
			order.customerName = d.optString("cm_name");
			order.orderCode = d.optString("order_no");
			order.submitDate = d.optString("submit_date");
			order.submitTime = d.optString("submit_time");
			order.orderDate = d.optString("order_date");
			order.deliveryDate = d.optString("delivery_date");
			order.deliveryTime = d.optString("delivery_time");
			order.address = d.optString("address");
			order.status = d.optString("status");
			order.remark = d.optString("remark");
			order.pictures = d.optString("pictures");
			JSONArray ws = d.optJSONArray("warehouses");
			for (int i = 0; ws != null && i < ws.length(); i++) {
				JSONObject w = ws.getJSONObject(i);
				SelectableItem item = new SelectableItem(w.optString("id"), w.optString("name"));
				order.warehouses.add(item);
				// A warehouse is the default when is_default is "1". If several are, the last one
				// wins; if none is, defaultWarehouse stays null.
				if ("1".equals(w.optString("is_default"))) {
					order.defaultWarehouse = item;
				}
			}
			FhdJson.readProducts(d.optJSONArray("products"), order.products);
			// The kind count is the number of lines read, not a value from the reply, so four
			// products give "4".
			order.productTypeCount = String.valueOf(order.products.size());
		}
	}
}
