/*
 * Parses one page of the order list into DeliveryOrder summaries, plus the total and page size the
 * server reports.
 */
package com.wellavan.lightapp.fahuo.net.response;

import java.util.ArrayList;
import java.util.List;

import com.wellavan.lightapp.fahuo.model.DeliveryOrder;
import com.wellavan.lightapp.fahuo.request.DeliveryResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderListResponse extends DeliveryResponse {
    public String code,message;
    public int total;
    public int recordsPerPage;
    public List<DeliveryOrder> orders = new ArrayList<DeliveryOrder>();
	public OrderListResponse() {
		super(104);
	}

	/**
	 * Unlike the detail parsers, this tests keys with has rather than isNull; a reply whose code
	 * isn't "1" still returns true with orders empty.
	 */
	@Override
	public boolean accepts(String text) {
		try{
			JSONObject jo = new JSONObject(text);
			if(jo.has("code")){
				this.code = jo.getString("code");
				if(jo.has("message")){
					this.message = jo.getString("message");
				}
				if("1".equalsIgnoreCase(this.code)){
					// recordsPerPage and total stay 0 when absent; a non-numeric value makes
					// getInt throw and accepts return false.
					if(jo.has("recPerPage")){
						this.recordsPerPage = jo.getInt("recPerPage");
					}
					if(jo.has("total")){
						this.total = jo.getInt("total");
					}
					if(!jo.isNull("data")){
						JSONArray jarr = jo.getJSONArray("data");
						if(jarr!=null){
							// Orders are appended and the list is never cleared, so calling
							// accepts twice on one instance accumulates both pages; if an element
							// throws midway, the orders already added remain while accepts returns
							// false.
							for(int i=0;i<jarr.length();i++){
								JSONObject joo = jarr.getJSONObject(i);
								if(joo!=null){
									DeliveryOrder order = new DeliveryOrder();
									order.amount =!joo.isNull("amount")?joo.getString("amount"):"";
									order.cmName =!joo.isNull("cm_name")?joo.getString("cm_name"):"";
									order.empName=!joo.isNull("emp_name")?joo.getString("emp_name"):"";
									order.orderNo =!joo.isNull("order_no")?joo.getString("order_no"):"";
									order.orderId =!joo.isNull("order_id")?joo.getString("order_id"):""; 
									order.prodNum=!joo.isNull("prod_num")?joo.getString("prod_num"):"";
									order.statusCode=!joo.isNull("status_code")?joo.getString("status_code"):"";
									order.statusName=!joo.isNull("status_name")?joo.getString("status_name"):"";
									order.submitter=!joo.isNull("submit_name")?joo.getString("submit_name"):"";
									order.submitTime=!joo.isNull("submit_time")?joo.getString("submit_time"):"";
									this.orders.add(order);
								}
							}
						}
					}
				}
			}else{
				return false;
			}
		}catch(Exception e){
			return false;
		}
		
		return true;
	}

}
