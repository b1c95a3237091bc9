/*
 * Turns a paged purchase-order list reply into curPage, totalPage and orders, a list of summary
 * OrderItem objects. parse reads "code", and only "1" leads to reading the page numbers and the
 * "data" array. Any other code copies "message" instead. It returns false when "code" is missing
 * or any exception is thrown.
 */
package com.wellavan.lightapp.dms.caigoudingdan.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.dms.caigoudingdan.model.OrderItem;
import com.wellavan.lightapp.dms.caigoudingdan.net.ApiResponse;

public class PurchaseOrderListResponse extends ApiResponse {
	public String code;			// 1成功  其他失败
	public String message;

	public int curPage;
	public int totalPage;
	/**
	 * Stays null unless a successful reply includes "data", so callers must handle null as well as
	 * an empty list.
	 */
	public List<OrderItem> orders;
	
	public PurchaseOrderListResponse() {
		super(102);
	}

	@Override
	public boolean parse(String result) {
		boolean bool = true;
		
		try {
			JSONObject json = new JSONObject(result);
			if(!json.isNull("code")){
				code = json.getString("code");
				if("1".equalsIgnoreCase(code)){
					// Each page number keeps its previous value, initially 0, when its key is
					// missing.
					if(!json.isNull("curPage")){
						curPage = json.getInt("curPage");
					}
					if(!json.isNull("totalPage")){
						totalPage = json.getInt("totalPage");
					}
					
					if (!json.isNull("data")) {
						// A new list replaces the one from any earlier parse, so results do not
						// accumulate.
						orders = new ArrayList<OrderItem>();
						JSONArray array = json.getJSONArray("data");
						if(array != null){
							for(int i=0; i<array.length(); i++){
								JSONObject item = array.getJSONObject(i);
									
								OrderItem info = new OrderItem();
								info.id = (!item.isNull("id")) ? item.getString("id") : "";
								info.cmName = (!item.isNull("cm_name")) ? item.getString("cm_name") : "";
								info.purchaseNo = (!item.isNull("purchase_no")) ? item.getString("purchase_no") : "";
								info.createTimeStr = (!item.isNull("create_time_str")) ? item.getString("create_time_str") : "";
								info.createName = (!item.isNull("create_name")) ? item.getString("create_name") : "";
								info.date = (!item.isNull("date")) ? item.getString("date") : "";
								info.empName = (!item.isNull("emp_name")) ? item.getString("emp_name") : "";
								// Amount and count pass through CommonUtils helpers, with 0 given
								// as the count's fallback. An absent key passes "".
								info.orderAmount = CommonUtils.parseDoubleOrNull(!item.isNull("order_amount") ? item.getString("order_amount") : "");
								info.orderCount = CommonUtils.parseIntOr(!item.isNull("order_count") ? item.getString("order_count") : "", 0);
								info.status = (!item.isNull("purchase_status")) ? item.getString("purchase_status") : "";
								info.purchaseStatusName = (!item.isNull("purchase_status_name")) ? item.getString("purchase_status_name") : "";
								info.purchaseBusinessStatusName = (!item.isNull("purchase_business_status_name")) ? item.getString("purchase_business_status_name") : "";
								// Only summary fields are read here; products, promotions and
								// extra columns come from the detail reply.
								info.purchaseBusinessStatus = (!item.isNull("purchase_business_status")) ? item.getString("purchase_business_status") : "";
								
								orders.add(info);
							}
						}
					}
				}
				else if(!json.isNull("message")){
					message = json.getString("message");
				}
			}
			else {
				bool = false;
			}
		} catch (Exception e) {
			// Any exception, such as a "curPage" value that is not a number, returns false,
			// leaving orders as far as it was filled.
			bool = false;
		}

		return bool;
	}
	
}
