/*
 * Parses an order's delivery notes. Each data element goes through parseDelivery, which
 * OrderShipRequest also uses for a single note, and code and message are copied as text.
 */
package com.wellavan.lightapp.order.net.response;

import com.wellavan.lightapp.order.model.OrderDelivery;
import com.wellavan.lightapp.product.model.ProductDetail;

import java.util.ArrayList;
import java.util.List;

import com.wellavan.lightapp.order.net.OrderResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单的发货单列表：data 为发货单数组。
 */
public class OrderReceiveRequest extends OrderResponse {
	public String code;
	public String message = "";
	public List<OrderDelivery> groups = new ArrayList<OrderDelivery>();

	public OrderReceiveRequest() {
		super(0);
	}

	@Override
	public boolean accepts(String response) {
		try {
			JSONObject json = new JSONObject(response);
			code = json.optString("code");
			message = json.optString("message");
			JSONArray data = json.optJSONArray("data");
			// A missing data array leaves groups empty. An element that is not an object throws,
			// so accepts returns false, and the notes parsed before it are kept.
			for (int i = 0; data != null && i < data.length(); i++) {
				groups.add(parseDelivery(data.getJSONObject(i)));
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Missing keys become empty strings. The product id and unitId go through setters, while the
	 * name and unit name land in name2 and unit2. count stays a string, so "2.5" is kept exactly
	 * as sent.
	 */
	static OrderDelivery parseDelivery(JSONObject o) throws Exception {
		OrderDelivery d = new OrderDelivery();
		d.id = o.optString("id");
		d.deliveryNo = o.optString("deliveryNo");
		d.deliverer = o.optString("deliverer");
		d.warehouse = o.optString("warehouse");
		d.deliveryTime = o.optString("deliveryTime");
		d.settleStatus = o.optString("settleStatus");
		d.remark = o.optString("remark");
		JSONArray products = o.optJSONArray("products");
		for (int i = 0; products != null && i < products.length(); i++) {
			JSONObject p = products.getJSONObject(i);
			ProductDetail product = new ProductDetail();
			product.setProductId(p.optString("id"));
			product.name2 = p.optString("name");
			product.spec = p.optString("spec");
			product.count = p.optString("count");
			product.unit2 = p.optString("unitName");
			product.setUnitId(p.optString("unitId"));
			d.productList.add(product);
		}
		return d;
	}
}
