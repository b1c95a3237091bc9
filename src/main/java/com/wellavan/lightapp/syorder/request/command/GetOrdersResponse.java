/*
 * Parses the order list reply. On code 1 it reads paging counts and turns each data element into a
 * SalesOrder; otherwise it keeps the server message.
 */
package com.wellavan.lightapp.syorder.request.command;

import com.wellavan.lightapp.syorder.model.SalesOrder;
import com.wellavan.lightapp.syorder.request.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单获取接口返回。
 */
public class GetOrdersResponse extends BaseResponse {

	public String code = null;
	public String resultMessage = null;

	/**
	 * Set from the request's refreshable by OrderReporter.createResponse.
	 */
	public boolean fetchAll = true;
	/**
	 * Counts every element of the data array, including ones fromJson returns null for. For
	 * example, 10 elements with 2 nulls give totalCount 10 but 8 orders.
	 */
	public int totalCount = 0;
	public int recPerPage = 0;
	public String approvalCount = "";

	public List<SalesOrder> orders = null;

	public GetOrdersResponse() {
		super(102);
	}

	@Override
	public boolean accepts(String data) {
		try {
			JSONObject jo = new JSONObject(data);
			if (!jo.has("code")) {
				return false;
			}
			code = jo.getString("code");
			if ("1".equalsIgnoreCase(code)) {

				if (jo.has("recPerPage")) {
					recPerPage = jo.getInt("recPerPage");
				}
				// Read from the key approvCount.
				if (jo.has("approvCount")) {
					approvalCount = jo.getString("approvCount");
				}

				// orders stays null when data is missing; an empty array gives an empty list.
				if (jo.has("data")) {
					orders = new ArrayList<SalesOrder>();
					JSONArray arr = jo.getJSONArray("data");
					if (arr != null) {
						totalCount = arr.length();
						for (int i = 0; i < arr.length(); i++) {
							JSONObject po = arr.getJSONObject(i);
							SalesOrder order = SalesOrder.fromJson(po);
							if (order != null) {
								orders.add(order);
							}
						}
					}
				} 
			} else {
				if (jo.has("message")) {
					resultMessage = jo.getString("message");
				} 
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}
}
