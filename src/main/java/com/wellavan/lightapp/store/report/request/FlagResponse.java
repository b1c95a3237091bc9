/*
 * Reads a yes/no reply. accepts records code and message, and sets success only when the code is
 * "1" and the data value reads exactly "true". A reply without a code, or JSON that cannot be
 * parsed, returns false.
 */
package com.wellavan.lightapp.store.report.request;

import com.wellavan.lightapp.store.report.ReportResult;

import org.json.JSONObject;

public class FlagResponse extends ReportResult {
	
	public String code, message;
	public boolean success;
	public String data;

	public FlagResponse() {
		super(124);
	}

	@Override
	public boolean accepts(String json) {
		boolean result = true;
		try {
			JSONObject obj =new JSONObject(json);
			if(obj.has("code")){
				code  =  obj.getString("code");
				if (obj.has("message")){
					message  =  obj.getString("message");
				}
				if ("1".equalsIgnoreCase(code)){
					success = obj.has("data") && "true".equals(obj.getString("data"));
				}
			} else {
				result = false;
			}
		} catch (Exception e) {
			result = false;
		}
		
		return result;
	}
	
}
