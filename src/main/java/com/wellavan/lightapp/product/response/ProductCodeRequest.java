/*
 * Builds request code 15, sending the token as the auth-code header and the code as an unchanged
 * form field.
 */
package com.wellavan.lightapp.product.response;

import com.wellavan.compons.settings.ResultHolder;

/**
 * 按条码查商品（ProductInfoResponse 读取应答）
 */
public class ProductCodeRequest extends ResultHolder {

	public ProductCodeRequest(String token, String code) {
		super(15);
		this.message = "/app/product/client/v1/getProductByCode.action";
		this.extras.put("auth-code", token);
		this.params.put("code", code);
	}
}
