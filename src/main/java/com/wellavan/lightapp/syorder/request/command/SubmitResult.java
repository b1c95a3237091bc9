/*
 * Parses the reply to an order submission. accepts returns false only when the text is not JSON or
 * has no code. Any other code still returns true, with message2 set in place of the data fields,
 * so callers must check code3.
 */
package com.wellavan.lightapp.syorder.request.command;

import com.wellavan.lightapp.syorder.request.BaseResponse;

import org.json.JSONObject;

public class SubmitResult extends BaseResponse{
	
	public SubmitResult(){
		super(108);
	}
	public String code3;
	public String orderNo;
	public String orderAmount;
	public String uploadUrl;
	public String uploadDir;
	public String message2;

	@Override
	public boolean accepts(String result) {
		try {
			JSONObject jsonObj = new JSONObject(result);
			if(jsonObj.has("code")){
				code3 = jsonObj.getString("code");
				if("1".equalsIgnoreCase(code3)){
					if(jsonObj.has("data")){
						// data is read as a string and parsed again, so this works whether it
						// arrives as a nested object or as a JSON-encoded string.
						JSONObject data = new JSONObject(jsonObj.getString("data"));
						orderNo = data.has("orderNo")?data.getString("orderNo"):"";
						orderAmount = data.has("orderAmount")?data.getString("orderAmount"):"";
						uploadUrl = data.has("uploadUrl")?data.getString("uploadUrl"):"";
						uploadDir = data.has("uploadDir")?data.getString("uploadDir"):"";
					}
				}else if(jsonObj.has("message")){
					message2 = jsonObj.getString("message");
				}
			}else{
				return false;
			}
		} catch (Exception ex) {
			return false;
		}
		return true;
	}
	
}
