/*
 * Builds a stock request for one fixed action, carrying the login token as the auth-code header.
 */
package com.wellavan.lightapp.chexiao.response;

import com.wellavan.lightapp.chexiao.net.ApiRequest;

/**
 * Asks for the van's current stock (the car and its products). Code 4098 makes
 * RequestSender.createResponse build a CarStockResponse.
 */
public class CarSaleRequest extends ApiRequest {

	public CarSaleRequest(String token) {
		super(4098);
		url = "/app/esss/carsale/client/v2/huoQuCheLiangKuCun.action";
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		try {
			// Unlike CarSaleQueryRequest, the token is put without a null check.
			headers.put("auth-code", token);
		} catch (Exception e) {
		}
	}
}
