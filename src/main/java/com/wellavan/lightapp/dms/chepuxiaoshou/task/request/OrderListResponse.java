/*
 * Parses the JSON reply to an order-list request into ChepuOrder summaries and paging numbers.
 * accepts returns false when the text is not JSON, lacks code, or any read throws, and true
 * otherwise. On code "1" it reads curPage and totalPage and builds one ChepuOrder per data element
 * with seven summary fields; on any other code it keeps only message.
 */
package com.wellavan.lightapp.dms.chepuxiaoshou.task.request;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.dms.chepuxiaoshou.model.ChepuOrder;
import com.wellavan.lightapp.dms.chepuxiaoshou.request.CommandResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderListResponse extends CommandResult {
	public OrderListResponse() {
		super(102);
	}
	
	public String responseCode;
	public String message;
	public List<ChepuOrder> orders;
	/**
	 * curPage and totalPage stay 0 when the reply omits them.
	 */
	public int curPage;
	public int totalPage;
	
	@Override
	public boolean accepts(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (!jsonObject.isNull("code")) {
				responseCode = jsonObject.getString("code");
				if ("1".equalsIgnoreCase(responseCode)) {
					if (!jsonObject.isNull("curPage")) {
						curPage = jsonObject.getInt("curPage");
					}
					if (!jsonObject.isNull("totalPage")) {
						totalPage = jsonObject.getInt("totalPage");
					}
					
					if (!jsonObject.isNull("data")) {
						// orders is created only when data is present, so it stays null for a
						// missing key and is empty for an empty array.
						orders = new ArrayList<ChepuOrder>();
						
						JSONArray data = jsonObject.getJSONArray("data");
						if (data != null) {
							for (int i = 0; i < data.length(); i++) {
								JSONObject order = data.getJSONObject(i);
								ChepuOrder order2 = new ChepuOrder();
								
								order2.id = (!order.isNull("id")) ? order.getString("id") : "" ;
								order2.cmName = (!order.isNull("cm_name")) ? order.getString("cm_name") : "" ;
								order2.orderNo = (!order.isNull("order_no")) ? order.getString("order_no") : "" ;
								// createTime receives the formatted create_time_str value, not
								// create_time.
								order2.createTime = (!order.isNull("create_time_str")) ? order.getString("create_time_str") : "" ;
								order2.empName = (!order.isNull("emp_name")) ? order.getString("emp_name") : "" ;
								order2.orderAmount = CommonUtils.parseDoubleOrNull(((!order.isNull("order_amount")) ? order.getString("order_amount") : ""));
								// productCount comes from order_count, with 0 as the fallback
								// given to parseIntOr.
								order2.productCount = CommonUtils.parseIntOr(((!order.isNull("order_count")) ? order.getString("order_count") : ""), 0);
								
								orders.add(order2);
							}
						}
					}
				} else {
					if (!jsonObject.isNull("message")) {
						message = jsonObject.getString("message");
					}
				}
			} else {
				return false;
			}
			
			return true;
		} catch (Exception e) {
		}
		
		return false;
	}
}
