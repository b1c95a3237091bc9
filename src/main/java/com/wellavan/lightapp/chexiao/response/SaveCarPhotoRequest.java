/*
 * Builds a form-encoded car photo save request: token goes in the auth-code header and every entry
 * of the caller's map becomes a param.
 */
package com.wellavan.lightapp.chexiao.response;

import java.util.HashMap;

import com.wellavan.lightapp.chexiao.net.ApiRequest;

public class SaveCarPhotoRequest extends ApiRequest {
	
	public SaveCarPhotoRequest(String token, HashMap<String, String> params) {
		super(8);
		url = "/app/esss/carsale/client/v2/baoCunZhuangChePaiZhao.action";
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		try{
			headers.put("auth-code", token);
		}catch(Exception e){}
		
		this.params.putAll(params);
	}
	
}
