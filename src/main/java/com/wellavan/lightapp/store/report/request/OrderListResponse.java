/*
 * Turns a JSON list reply into OrderEntity summaries. On code "1", accepts records the paging
 * limit and appends one order per data element to orders. A code other than "1" only captures the
 * message. A missing code or any parse error makes accepts return false.
 */
package com.wellavan.lightapp.store.report.request;

import com.wellavan.lightapp.store.model.OrderEntity;
import com.wellavan.lightapp.store.report.ReportResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderListResponse extends ReportResult {
	
	public String code;
	public String message;
	public int limit;
	/**
	 * accepts does not clear this list, so parsing two replies into one object concatenates their
	 * orders.
	 */
	public List<OrderEntity> orders = new ArrayList<OrderEntity>();

	public OrderListResponse() {
		super(102);
	}

	@Override
	public boolean accepts(String json) {
		boolean result = true;
		try {
			JSONObject obj =new JSONObject(json);
			if(obj.has("code")){
				code  =  obj.getString("code");
				if ("1".equalsIgnoreCase(code)){
					if (obj.has("limit")){
						// limit stays 0 when the reply omits it.
						limit  =  obj.getInt("limit");
					}
					if (obj.has("data")){
						JSONArray jarray = obj.getJSONArray("data");
						if (jarray != null){
							for (int i = 0; i < jarray.length(); i++) {
								 JSONObject jservice = jarray.getJSONObject(i);
								 OrderEntity order = new OrderEntity();
								 order.id = jservice.has("id")? jservice.getString("id") : "";
								 // storeId copies the order id, so both fields hold the same value
								 // for each list entry.
								 order.storeId = order.id;
								 order.orderNo = jservice.has("orderNo")? jservice.getString("orderNo") : "";
								 order.submitDate = jservice.has("submitDate")? jservice.getString("submitDate") : "";
								 order.submitTime = jservice.has("submitTime")? jservice.getString("submitTime") : "";
								 order.empId = jservice.has("empId")? jservice.getString("empId") : "";
								 order.empName = jservice.has("empName")? jservice.getString("empName") : "";
								 order.cmId = jservice.has("cmId")? jservice.getString("cmId") : "";
								 order.cmName = jservice.has("cmName")? jservice.getString("cmName") : "";
								 
								 // An amount that is not numeric text becomes 0 rather than
								 // failing the whole reply.
								 try {
									order.amount = jservice.has("amount")? Double.valueOf(jservice.getString("amount")).doubleValue() : 0;
								 } catch (Exception e) {
									order.amount = 0;
								 }
								 
								 order.locationC = jservice.has("locationC")? jservice.getString("locationC") : "";
								 order.locationA = jservice.has("locationA")? jservice.getString("locationA") : "";
								 order.pictures = jservice.has("pictures")? jservice.getString("pictures") : "";
								 order.remarks = jservice.has("remarks")? jservice.getString("remarks") : "";
								 
								 order.confirmEmpId = jservice.has("confirmEmpId")? jservice.getString("confirmEmpId") : "";
								 order.confirmEmpName = jservice.has("confirmEmpName")? jservice.getString("confirmEmpName") : "";
								 order.confirmTime = jservice.has("confirmTime")? jservice.getString("confirmTime") : "";
								 
								 // prodNum is kept as text exactly as sent, and is empty when
								 // missing.
								 order.prodNum = jservice.has("prodNum")? jservice.getString("prodNum") : "";
								
								orders.add(order);
							}
						}
					}
				} else {
					if (obj.has("message")){
						message  =  obj.getString("message");
					}
				}
			} else {
				result = false;
			}
		} catch (Exception e) {
			// Orders parsed before an exception remain in orders even though false is returned.
			result = false;
		}
		
		return result;
	}
	
}
