/*
 * Turns a data array of {id,title} into ChoiceItem entries, copying title into name and label as
 * well so that any of the three can be displayed.
 */
package com.wellavan.lightapp.order.net.response;

import com.wellavan.lightapp.chexiao.model.ChoiceItem;

import java.util.ArrayList;
import java.util.List;

import com.wellavan.lightapp.order.net.OrderResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 审核状态（及退货仓库）选项：data 为 [{id,title}]。
 */
public class OrderSubmitRequest extends OrderResponse {
	public String responseCode;
	public String code;
	public String message = "";
	public String errorType = "";
	public String error = "";
	public List<ChoiceItem> statusList = new ArrayList<ChoiceItem>();
	/**
	 * This is the same list as statusList, not a copy, so status and warehouse choices from one
	 * reply are the same entries.
	 */
	public List<ChoiceItem> warehouses = statusList;

	public OrderSubmitRequest() {
		super(0);
	}

	@Override
	public boolean accepts(String response) {
		try {
			JSONObject json = new JSONObject(response);
			responseCode = json.optString("code");
			// code mirrors responseCode; errorType and error are not filled here.
			code = responseCode;
			message = json.optString("message");
			JSONArray data = json.optJSONArray("data");
			for (int i = 0; data != null && i < data.length(); i++) {
				JSONObject o = data.getJSONObject(i);
				ChoiceItem item = new ChoiceItem();
				item.id = o.optString("id");
				item.title = o.optString("title");
				item.name = item.title;
				item.label = item.title;
				statusList.add(item);
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
