/*
 * Builds a form-encoded sale order void request from a caller's param map.
 */
package com.wellavan.lightapp.chexiao.response;

import java.util.HashMap;

import com.wellavan.lightapp.chexiao.net.ApiRequest;

/**
 * 作废申请
 * 
 */
public class VoidSaleOrderRequest extends ApiRequest {
	
	public VoidSaleOrderRequest(String token, HashMap<String, String> params) {
		super(14);
		url = "/app/esss/carsale/client/v2/zuoFeiXiaoShouDan.action";
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		try{
			headers.put("auth-code", token);
		}catch(Exception e){}
		
		// Set before putAll, so a data.isCheckReAndChStock entry in the caller's map replaces this
		// "1".
		this.params.put("data.isCheckReAndChStock", "1");
		this.params.putAll(params);
	}
	
}
