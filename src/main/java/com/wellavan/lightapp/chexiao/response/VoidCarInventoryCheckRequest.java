/*
 * Builds a form-encoded request that voids a car inventory check by id. token and modifyTime go in
 * as data params and authCode goes in the auth-code header.
 */
package com.wellavan.lightapp.chexiao.response;

import com.wellavan.lightapp.chexiao.net.ApiRequest;

public class VoidCarInventoryCheckRequest extends ApiRequest {
	
	public VoidCarInventoryCheckRequest(String authCode, String token, String id, String modifyTime) {
		super(38);
		url = "/app/esss/carsale/client/v2/zuoFeiCheLiangPanDian.action";
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		try{
			headers.put("auth-code", authCode);
		}catch(Exception e){}
		
		this.params.put("data.id", id);
		this.params.put("data.token", token);
		this.params.put("data.modifyTime", modifyTime);
	}
	
}
