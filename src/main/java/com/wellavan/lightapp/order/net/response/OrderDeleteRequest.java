/*
 * Parses one page of a product's order history. Each record becomes an OrderBean carrying its own
 * ProductDetail with count, price and unit. pageSize stays 20 unless data supplies one, and
 * fullRefresh is not set here.
 */
package com.wellavan.lightapp.order.net.response;

import com.wellavan.lightapp.order.model.OrderBean;
import com.wellavan.lightapp.product.model.ProductDetail;

import java.util.ArrayList;
import java.util.List;

import com.wellavan.lightapp.order.net.OrderResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品历史订单一页：data.records 为 [{rowId,id,orderNo,code,date,confirmEmp,price,count,unitId}]，pageSize 每页条数。
 */
public class OrderDeleteRequest extends OrderResponse {
	public String rescd;
	public String message = "";
	public String errorInfo = "";
	public int pageSize = 20;
	public boolean fullRefresh;
	public List<OrderBean> records = new ArrayList<OrderBean>();

	public OrderDeleteRequest() {
		super(0);
	}

	@Override
	public boolean accepts(String response) {
		try {
			JSONObject json = new JSONObject(response);
			rescd = json.optString("code");
			message = json.optString("message");
			JSONObject data = json.optJSONObject("data");
			if (data != null) {
				// optInt falls back to the current value, so a missing or non-numeric pageSize
				// keeps 20.
				pageSize = data.optInt("pageSize", pageSize);
				JSONArray array = data.optJSONArray("records");
				for (int i = 0; array != null && i < array.length(); i++) {
					JSONObject o = array.getJSONObject(i);
					OrderBean order = new OrderBean();
					order.rowId = o.optString("rowId");
					order.id = o.optString("id");
					order.orderNo = o.optString("orderNo");
					// code is filled from orderNo as well, so both fields hold the same number.
					order.code = o.optString("orderNo");
					order.date = o.optString("date");
					order.confirmEmp = o.optString("confirmEmp");
					order.product = new ProductDetail();
					order.product.count = o.optString("count");
					// isNull is true for an absent key as well as for JSON null, and both cases
					// give null. A non-numeric price reaches setPrice as NaN from optDouble.
					order.product.setPrice(o.isNull("price") ? null : o.optDouble("price"));
					order.product.setUnitId(o.optString("unitId"));
					records.add(order);
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public boolean isOk() {
		return isSuccess();
	}
}
