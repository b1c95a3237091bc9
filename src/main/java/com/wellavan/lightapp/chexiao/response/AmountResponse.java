/*
 * Parses the amount reply. The "code" is read first; on code "1" the "data" object supplies
 * amount, cm_id and modify_time_str, and otherwise "message" is kept.
 */
package com.wellavan.lightapp.chexiao.response;

import org.json.JSONObject;

import com.wellavan.lightapp.chexiao.net.ApiResponse;

public class AmountResponse extends ApiResponse {
	
	public String code;
	public String message;
	public String amount;
	/**
	 * Stays "" when data or cm_id is absent, while amount has no such default and stays null.
	 */
	public String cmId = "";
	public String modifyTimeStr = "";

	public AmountResponse() {
		super(147);
	}

	@Override
	public boolean accepts(String result) {
		boolean success = false;
		try {
			JSONObject json = new JSONObject(result);
			if (!json.isNull("code")) {
				code = json.getString("code");
				if ("1".equalsIgnoreCase(code)) {
					if (!json.isNull("data")) {
						JSONObject obj = json.getJSONObject("data");
						if (obj != null) {
							if (!obj.isNull("modify_time_str")) {
								modifyTimeStr = obj.getString("modify_time_str");
							}
							if (!obj.isNull("amount")) {
								amount = obj.getString("amount");
							}
							if (!obj.isNull("cm_id")) {
								cmId = obj.getString("cm_id");
							}
						}
					}
				} else {
					if (!json.isNull("message")) {
						message = json.getString("message");
					}
				}
				// True means only that a code was present, so callers read code to tell server
				// success from failure. Any exception, not just JSONException, yields false.
				success = true;
			} else {
				success = false;
			}
		} catch (Exception e) {
			success = false;
		}
		return success;
	}

}
