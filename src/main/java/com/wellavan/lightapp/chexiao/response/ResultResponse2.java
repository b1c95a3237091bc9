/*
 * Reads only the status of a JSON reply: "code", plus "message" when the code is not "1".
 */
package com.wellavan.lightapp.chexiao.response;

import com.wellavan.lightapp.chexiao.net.ApiResponse;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultResponse2 extends ApiResponse {
	public String code;
	public String message;
	
	public ResultResponse2() {
		super(110);
	}

	@Override
	public boolean accepts(String content) {
		boolean result = true;
		String mayBeError = content;
		try {
			JSONObject obj = new JSONObject(mayBeError);
			// Returns false only when code is absent or null, or when the content fails to parse;
			// a code of "0" still returns true, with message set.
			if(!obj.isNull("code")){
				code = obj.getString("code");
				if("1".equalsIgnoreCase(code) ){
					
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
			result = false;
			e.printStackTrace();
		}
    	return result;
	}

}
