/*
 * Parses a reply carrying a single "data" value, stored as a string only when the code is "1"; any
 * other code stores the message instead. It returns false when the code is missing or parsing
 * throws. It differs from the text variant only in the number passed to ApiResponse.
 */
package com.wellavan.lightapp.dms.caigoudingdan.response;

import org.json.JSONObject;

import com.wellavan.lightapp.dms.caigoudingdan.net.ApiResponse;

// 返回值Response
public class ValueDataResponse extends ApiResponse {

	public String code;
	public String message;

	public String data;

	public ValueDataResponse() {
		super(134);
	}

	@Override
	public boolean parseResponse(String strResponse) {
		boolean ok = true;

		try {
			JSONObject jsonObject = new JSONObject(strResponse);

			if (jsonObject.isNull("code")) {
				return false;
			}

			code = jsonObject.getString("code");

			if ("1".equalsIgnoreCase(code)) {
				if (!jsonObject.isNull("data")) {
					data = jsonObject.getString("data");
				}
			} else {
				if (!jsonObject.isNull("message")) {
					message = jsonObject.getString("message");
				}
			}
		} catch (Exception e) {
			ok = false;
		}
		return ok;
	}

}
