/*
 * Parses the single-order reply. On code 1 it fills oneOrder from the oneOrder object; otherwise
 * it keeps the server message.
 */
package com.wellavan.lightapp.syorder.request.command;

import com.wellavan.lightapp.syorder.model.SalesOrder;
import com.wellavan.lightapp.syorder.request.BaseResponse;

import org.json.JSONObject;

/**
 * 单个订单获取接口返回。
 */
public class GetOneOrderResponse extends BaseResponse {

	public String code = null;
	public String resultMessage = null;

	public SalesOrder oneOrder = null;

	public GetOneOrderResponse() {
		super(122);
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

				// Success without oneOrder leaves it null yet returns true; any exception from
				// SalesOrder.fromJson makes accepts return false.
				if (jo.has("oneOrder")) {
					JSONObject po = jo.getJSONObject("oneOrder");
					oneOrder = SalesOrder.fromJson(po);
					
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
