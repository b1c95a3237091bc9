/*
 * Sends the record id as the id param and the token under auth-code in extras.
 */
package com.wellavan.lightapp.sku.net;

/**
 * 单条SKU分析记录详情（4097）。
 */
public class FetchSkuRequest extends SkuRequest {

	public FetchSkuRequest(String token, String skuId) {
		super(4097);
		extras.put("auth-code", token);
		message = "/app/sku/client/v1/getSkuDetail.action";
		params.put("id", skuId);
	}
}
