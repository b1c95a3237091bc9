/*
 * Reads only code and message from a reply, keeping empty strings for absent keys; parse returns
 * false when content is not a JSON object.
 */
package com.wellavan.lightapp.kaoqin.api.response;

import com.wellavan.lightapp.kaoqin.api.BaseResponse;

import org.json.JSONObject;

public class SimpleResponse extends BaseResponse {

	public String code = "";
	public String message = "";
	
	public SimpleResponse(){
		super(140);
	}
	
	@Override
	public boolean parse(String content) {
		
		boolean success = false;
		try {
			JSONObject ret = new JSONObject(content);
			
			if(ret.has("code")){
				code = ret.getString("code");
			}
			if(ret.has("message")){
				message = ret.getString("message");
			}
			
			success = true;
		} catch (Exception e) {
			
		}

		return success;
	}

}
