/*
 * Parses an order-list reply into paging counters and a list of summary OrderInfo objects. Once
 * code is present, parse sets resultCode and message and will return true. Then, only for code
 * "1", it reads curPage, totalPage, waitApprovalOrderCount and the data array. Any exception, such
 * as a non-integer page value, makes it return false.
 */
package com.wellavan.lightapp.dms.order.net.response;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.dms.order.model.OrderInfo;
import com.wellavan.lightapp.dms.order.net.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单列表
 */
public class OrderListResponse extends BaseResponse {

	public String resultCode;
	public String message;
	/**
	 * When the reply omits them, the paging counters keep their previous values, which are 0 on a
	 * fresh object.
	 */
	public int totalPage;
	public int curPage;
	public int waitApprovalOrderCount;
	/**
	 * Stays null unless code is "1" and data is present; an empty data array gives an empty list.
	 */
	public List<OrderInfo> orderList;

	public OrderListResponse() {
		super(102);
	}

	@Override
	public boolean parse(String jobj) {
		boolean retval = false;

		try {
			JSONObject root = new JSONObject(jobj);

			if (!root.isNull("code")) {
				// Set before the success check, so a non-"1" code still returns true; callers must
				// read resultCode.
				retval = true;
				resultCode = root.getString("code");

				if (!root.isNull("message")) {
					message = root.getString("message");
				}

				if ("1".equalsIgnoreCase(resultCode)) {
					if (!root.isNull("curPage")) {
						curPage = root.getInt("curPage");
					}
					if (!root.isNull("totalPage")) {
						totalPage = root.getInt("totalPage");
					}
					if (!root.isNull("waitApprovalOrderCount")) {
						waitApprovalOrderCount = root.getInt("waitApprovalOrderCount");
					}
					
					if (!root.isNull("data")) {
						orderList = new ArrayList<OrderInfo>();
						JSONArray jsonArrayOrder = root.getJSONArray("data");

						if (jsonArrayOrder != null) {
							for (int i = 0; i < jsonArrayOrder.length(); i++) {
								JSONObject job = jsonArrayOrder.getJSONObject(i);
								OrderInfo obj = new OrderInfo();
								obj.id = !job.isNull("id") ? job.getString("id") : "";
								obj.cmName = !job.isNull("cm_name") ? job.getString("cm_name") : "";
								obj.purchaseNo = !job.isNull("purchase_no") ? job.getString("purchase_no") : "";
								obj.empName = !job.isNull("emp_name") ? job.getString("emp_name") : "";
								// createTime is filled from the formatted create_time_str key
								// here, not from create_time.
								obj.createTime =  !job.isNull("create_time_str") ? job.getString("create_time_str") : "";
								obj.createName = !job.isNull("create_name") ? job.getString("create_name") : "";
								obj.orderAmount = CommonUtils.parseDoubleOrNull(!job.isNull("order_amount") ? job.getString("order_amount") : "");
								// order_count feeds productCount, with 0 passed to parseIntOr as
								// the fallback when the key is absent or null.
								obj.productCount = CommonUtils.parseIntOr((!job.isNull("order_count")? job.getString("order_count"):""),0);
								obj.orderStatus = !job.isNull("order_status") ? job.getString("order_status") : "";
								orderList.add(obj);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			retval = false;
		}

		return retval;
	}

}
