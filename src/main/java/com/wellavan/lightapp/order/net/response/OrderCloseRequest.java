/*
 * Parses a data array of {id,name} pairs into OrderPickerItem entries. The reply code is mirrored
 * in both rescd and code.
 */
package com.wellavan.lightapp.order.net.response;

import com.wellavan.lightapp.order.model.OrderPickerItem;

import java.util.ArrayList;
import java.util.List;

import com.wellavan.lightapp.order.net.OrderResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选项列表：作废原因（items）或订单类型（orderTypes），data 为 [{id,name}]。
 */
public class OrderCloseRequest extends OrderResponse {
	public String rescd;
	public String code;
	public String message = "";
	public List<OrderPickerItem> items = new ArrayList<OrderPickerItem>();
	/**
	 * This is an alias, not a copy: both names point at the same list, so entries parsed for one
	 * appear under the other.
	 */
	public List<OrderPickerItem> orderTypes = items;

	public OrderCloseRequest() {
		super(0);
	}

	@Override
	public boolean accepts(String response) {
		try {
			JSONObject json = new JSONObject(response);
			rescd = json.optString("code");
			code = rescd;
			message = json.optString("message");
			JSONArray data = json.optJSONArray("data");
			// A missing or non-array data leaves the list empty. An element that is not an object
			// makes getJSONObject throw, so accepts returns false, but items added before it
			// remain.
			for (int i = 0; data != null && i < data.length(); i++) {
				JSONObject o = data.getJSONObject(i);
				items.add(new OrderPickerItem(o.optString("id"), o.optString("name")));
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
