/*
 * Parses one page of the purchase order list. It reads the paging counters, the number of orders
 * waiting for approval, whether the logged-in dealer identity is exactly "FX", and the orders
 * themselves. These values are read only when the code is "1"; any other code keeps the server
 * message instead.
 */
package com.wellavan.lightapp.dms.caigoudingdan.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.dms.caigoudingdan.model.OrderItem;
import com.wellavan.lightapp.dms.caigoudingdan.net.ApiResponse;

public class PurchaseOrderPageResponse extends ApiResponse{
	public String code;
	public String message;

	public int curPage;
	public int totalPage;
	public int waitApprovalCount;//待审批订单数
	/**
	 * Stays null when the reply has no data field, so callers must tell null apart from an empty
	 * page.
	 */
	public List<OrderItem> orderList;// 订单列表
	public boolean isFxDealer;

	public PurchaseOrderPageResponse() {
		super(202);
	}

	@Override
	public boolean parseResponse(String strResponse) {
		boolean ok = true;

		try {
			JSONObject jsonObject = new JSONObject(strResponse);

			if (jsonObject.isNull("code")) {
				return false;
			}

			code = jsonObject.getString("code");

			if ("1".equalsIgnoreCase(code)) {
				if (!jsonObject.isNull("curPage")) {
					// Absent counters keep their default of 0.
					curPage = jsonObject.getInt("curPage");
				}
				if (!jsonObject.isNull("totalPage")) {
					totalPage = jsonObject.getInt("totalPage");
				}
				if (!jsonObject.isNull("waitApprovalCount")) {
					waitApprovalCount = jsonObject
							.getInt("waitApprovalCount");
				}
				if (!jsonObject.isNull("curLoginDealerIdentity")) {
					isFxDealer = "FX".equals(jsonObject
							.getString("curLoginDealerIdentity"));
				}
				if (!jsonObject.isNull("data")) {
					orderList = new ArrayList<OrderItem>();
					JSONArray jsonArrayOrder = jsonObject
							.getJSONArray("data");
					if (jsonArrayOrder != null) {
						for (int i = 0; i < jsonArrayOrder.length(); i++) {
							JSONObject itemJson = jsonArrayOrder
									.getJSONObject(i);
							OrderItem oi = new OrderItem();
							oi.id = itemJson.isNull("id") ? ""
									: itemJson.getString("id");
							oi.cmName = itemJson.isNull("cm_name") ? ""
									: itemJson
									.getString("cm_name");
							oi.purchaseNo = itemJson.isNull("purchase_no") ? ""
									: itemJson
									.getString("purchase_no");
							oi.createTimeStr = itemJson
									.isNull("create_time_str") ? ""
									: itemJson
									.getString("create_time_str");
							oi.createName = itemJson.isNull("create_name") ? ""
									: itemJson
									.getString("create_name");
							oi.date = itemJson.isNull("date") ? "" : itemJson
									.getString("date");
							oi.empName = itemJson.isNull("emp_name") ? ""
									: itemJson
									.getString("emp_name");
							// A missing amount or count is passed on as an empty string; the count
							// uses 0 as its fallback value.
							oi.orderAmount = CommonUtils
									.parseDoubleOrNull(itemJson.isNull("order_amount") ? ""
											: itemJson.getString("order_amount"));
							oi.orderCount = CommonUtils.parseIntOr(
									itemJson.isNull("order_count") ? ""
											: itemJson.getString("order_count"),
									0);
							// purchase_status goes into status, while the display text goes into
							// purchaseStatusName.
							oi.status = itemJson
									.isNull("purchase_status") ? ""
									: itemJson
									.getString("purchase_status");
							oi.purchaseStatusName = itemJson
									.isNull("purchase_status_name") ? ""
									: itemJson
									.getString("purchase_status_name");
							orderList.add(oi);
						}
					}
				}
			} else {
				if (!jsonObject.isNull("message")) {
					message = jsonObject.getString("message");
				}
			}
		} catch (Exception e) {
			// Any exception returns false, including a malformed order in the middle of the array;
			// orders parsed before it remain in orderList.
			ok = false;
		}

		return ok;
	}

}
