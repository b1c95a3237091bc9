/*
 * Builds a form-encoded voucher exchange request from an OrderInfo, whose code, name and remark
 * are sent as data.token, data.cm_id and data.visit_implement_id.
 */
package com.wellavan.lightapp.chexiao.response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.chexiao.model.OrderInfo;
import com.wellavan.lightapp.chexiao.net.ApiRequest;

public class SaveVoucherExchangeRequest extends ApiRequest {
	
	public SaveVoucherExchangeRequest(String token, OrderInfo orderInfo) {
		super(4101);
		url = "/app/esss/carsale/client/v2/baoCunJiangJuanDuiHuan.action";
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		try{
			// The token argument only fills the auth-code header; data.token comes from
			// orderInfo.code.
			headers.put("auth-code", token);
		}catch(Exception e){}
		
		params.put("data.token", orderInfo.code);
		params.put("data.cm_id", orderInfo.name);
		params.put("data.visit_implement_id", orderInfo.remark);
		
		JSONArray array = new JSONArray();
		// orderInfo.items must not be null, as nothing guards the loop.
		for (JxcCacheRecord item: orderInfo.items) {
			JSONObject obj = new JSONObject();
			try {
				obj.put("prod_id", item.getProdId());
				// write_off_sale_num is the negated num, so a num read as 3.0 sends "-3.0" here
				// while num sends "3.0".
				obj.put("write_off_sale_num", "" + -CommonUtils.toDoubleOr(item.getNum(), 0.0));
				obj.put("ticket_num", "" + CommonUtils.toDoubleOr(item.getTicketNum(), 0.0));
				obj.put("num", "" + CommonUtils.toDoubleOr(item.getNum(), 0.0));
				obj.put("input_unit", item.getInputUnit().replace("default", ""));
				
				// The put is inside the try, so an item that throws is left out entirely.
				array.put(obj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		params.put("data.products", array.toString());
	}
	
}
