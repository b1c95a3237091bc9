/*
 * Has the same shape as the other raw SKU replies, under code 4098. Status and message are copied
 * and data is kept untouched, null when absent. accepts fails only when the body cannot be read as
 * a JSON object.
 */
package com.wellavan.lightapp.sku.net.response;

import com.wellavan.lightapp.sku.net.SkuResponse;

import org.json.JSONObject;

/**
 * SKU接口返回（4098）：code 与 message，data 原样保留。
 */
public class SearchSkuUnionResponse extends SkuResponse {
	public String status = "";
	public String message = "";
	public JSONObject data;

	public SearchSkuUnionResponse() {
		super(4098);
	}

	@Override
	public boolean accepts(String param) {
		try {
			JSONObject json = new JSONObject(param);
			status = json.optString("code");
			message = json.optString("message");
			data = json.optJSONObject("data");
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
