/*
 * Sends request 1013 with the four query fields from ProductHistoryParams as form parameters.
 */
package com.wellavan.lightapp.order.net.response;

import com.wellavan.lightapp.order.model.ProductHistoryParams;
import com.wellavan.lightapp.order.net.OrderCommand;

import java.util.HashMap;

/**
 * 某客户某商品的历史订单（请求码 1013），按游标前后翻页。
 */
public class ProductHistoryRequest extends OrderCommand {

	public ProductHistoryRequest(String token, ProductHistoryParams p) {
		super(1013, "/app/order/client/v1/getProductHistory.action", token, toParams(p));
	}

	/**
	 * Each null field becomes an empty string, so every key is always sent; a null p throws
	 * NullPointerException. For example, with cmId "C1" and cursor left null, the map holds cmId
	 * C1, an empty prodId and cursor, and direction after.
	 */
	static HashMap<String, String> toParams(ProductHistoryParams p) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cmId", p.cmId == null ? "" : p.cmId);
		params.put("prodId", p.prodId == null ? "" : p.prodId);
		params.put("cursor", p.cursor == null ? "" : p.cursor);
		params.put("direction", p.direction == null ? "" : p.direction);
		return params;
	}
}
