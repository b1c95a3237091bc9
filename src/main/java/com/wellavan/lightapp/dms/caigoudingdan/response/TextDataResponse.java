/*
 * Parses a reply whose payload is a single "data" field, kept as text when the code is "1"; any
 * other code keeps the message instead. A missing code or any exception makes parseResponse return
 * false.
 */
package com.wellavan.lightapp.dms.caigoudingdan.response;

import org.json.JSONObject;

import com.wellavan.lightapp.dms.caigoudingdan.net.ApiResponse;

// 返回data字段的Response
public class TextDataResponse  extends ApiResponse{
	public String code;
	public String message;
	
	public String data;
	
	public TextDataResponse() {
		super(108);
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
					// getString also turns a number or nested value in data into its text form.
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
