/*
 * Parses a JSON reply into one page of CarSaleOrder entries. With a non-null "code" of "1", it
 * reads totalPage and maps each "datas" element's keys onto order fields, each defaulting to ""
 * when absent or null; any other code only copies "message". A missing code or a parse failure
 * returns false. records is created with the object and only appended to, so each successful
 * accepts adds its orders after any already held.
 */
package com.wellavan.lightapp.chexiao.response;

import java.util.ArrayList;
import java.util.List;

import com.wellavan.lightapp.chexiao.model.CarSaleOrder;
import com.wellavan.lightapp.chexiao.net.ApiResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaleOrderListResponse extends ApiResponse{
	public String code;
	public String message;
	public int totalPage;
	public List<CarSaleOrder> records = new ArrayList<CarSaleOrder>();
	
	public SaleOrderListResponse() {
		super(107);
	}

	@Override
	public boolean accepts(String content) {
		boolean result = true;
		String mayBeError = content;
		try {
			JSONObject obj = new JSONObject(mayBeError);
			if(!obj.isNull("code")){
				code = obj.getString("code");
				if("1".equalsIgnoreCase(code) ){
					totalPage = !obj.isNull("totalPage")? obj.getInt("totalPage"):0;
					if(!obj.isNull("datas")){
						JSONArray orderArray = obj.getJSONArray("datas");
						if(orderArray != null){
							for(int i=0;i<orderArray.length();i++){
								JSONObject orderItem = orderArray.getJSONObject(i);
								// A null element is replaced by an empty object, so every field of
								// that order falls back to "".
								if(orderItem == null)orderItem = new JSONObject();
								CarSaleOrder order = new CarSaleOrder();
								// The order id is read from "id_str" and kept as text.
								order.id = !orderItem.isNull("id_str")?orderItem.getString("id_str"):"";//车销单id
								order.hcStatus = !orderItem.isNull("hc_status")?orderItem.getString("hc_status"):"";
								order.customerName = !orderItem.isNull("cm_name")?orderItem.getString("cm_name"):"";//客户名称
								order.carNo = !orderItem.isNull("car_no")? orderItem.getString("car_no"):"";//车销编码
								order.saleNo = !orderItem.isNull("sale_no")?orderItem.getString("sale_no"):"";
								// Taken from the top-level reply, so all orders on the page share
								// one cur_date_time.
								order.curDateTime = !obj.isNull("cur_date_time") ? obj.getString("cur_date_time") : "";
								order.modifyTime = !orderItem.isNull("modify_time")?orderItem.getString("modify_time"):"";
								order.submitTime = !orderItem.isNull("submit_time")?orderItem.getString("submit_time"):"";
								order.submitDate = !orderItem.isNull("submit_date")?orderItem.getString("submit_date"):"";
								order.submitName = !orderItem.isNull("submit_name")?orderItem.getString("submit_name"):"";
								order.mobile = !orderItem.isNull("mobile")?orderItem.getString("mobile"):"";
								// Amounts are stored as the server's strings without numeric
								// parsing, so a missing amount becomes "" rather than 0.
								order.totalAmount = !orderItem.isNull("total_amount")?orderItem.getString("total_amount"):"";
								order.discountAmount = !orderItem.isNull("discount_amount")?orderItem.getString("discount_amount"):"";
								order.dealAmount = !orderItem.isNull("deal_amount")?orderItem.getString("deal_amount"):"";
								order.receiveAmount = !orderItem.isNull("receive_amount")?orderItem.getString("receive_amount"):"";
								order.debtAmount = !orderItem.isNull("debt_amount")?orderItem.getString("debt_amount"):"";
								// Kept as the raw is_enable text; no boolean is derived from it
								// here.
								order.isEnable = !orderItem.isNull("is_enable")?orderItem.getString("is_enable"):"";
								order.writeOffStatus = !orderItem.isNull("write_off_status")?orderItem.getString("write_off_status"):"";
								
								order.customerTel = !orderItem.isNull("cm_tel")?orderItem.getString("cm_tel"):"";
								order.remark = !orderItem.isNull("remark")?orderItem.getString("remark"):"";
								records.add(order);
							}
						}
					}
				}
				else{
					if (!obj.isNull("message")) {
						message = obj.getString("message");
					}
				}
			}
			else{
				result = false;
			}
		}
		catch(JSONException e)
		{
			// An error partway through the array leaves the orders read so far in records.
			result = false;
			e.printStackTrace();
		}
    	return result;
	}

}
