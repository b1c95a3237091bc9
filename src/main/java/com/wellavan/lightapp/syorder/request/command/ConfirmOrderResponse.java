/*
 * Parses the confirm reply JSON, keeping code and, for codes other than 1, the server message.
 */
package com.wellavan.lightapp.syorder.request.command;

import com.wellavan.lightapp.syorder.request.BaseResponse;

import org.json.JSONObject;

/**
 * 确认订单接口返回。
 */
public class ConfirmOrderResponse extends BaseResponse {
	public String code = null;
	public String resultMessage = null;

	public ConfirmOrderResponse() {
		super(109);
	}

	@Override
	public boolean accepts(String data) {
		try {
			JSONObject jo = new JSONObject(data);
			if (!jo.has("code")) {
				return false;
			}
			
			code = jo.getString("code");
			// A non-1 code still returns true, so callers must read code to tell a business
			// failure from success.
			if (!"1".equalsIgnoreCase(code)) {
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
