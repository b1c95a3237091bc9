/*
 * Parses a generic reply carrying only code, message and an optional data string. accepts returns
 * false for non-JSON text or a missing code and true otherwise, storing data on code "1" and
 * message on any other code.
 */
package com.wellavan.lightapp.dms.chepuxiaoshou.task.request;

import com.wellavan.lightapp.dms.chepuxiaoshou.request.CommandResult;

import org.json.JSONObject;

public class SimpleResponse extends CommandResult {
	public SimpleResponse() {
		super(108);
	}
	
	public String responseCode;
	public String message;
	
	public String data;
	
	@Override
	public boolean accepts(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (!jsonObject.isNull("code")) {
				responseCode = jsonObject.getString("code");
				if ("1".equalsIgnoreCase(responseCode)) {
					if (!jsonObject.isNull("data")) {
						data = jsonObject.getString("data");
					}
				} else {
					if (!jsonObject.isNull("message")) {
						message = jsonObject.getString("message");
					}
				}
			} else {
				return false;
			}
			
			return true;
		} catch (Exception e) {
		}
		
		return false;
	}
}
