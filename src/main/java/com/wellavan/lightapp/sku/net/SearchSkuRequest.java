/*
 * All five filters are always sent, even when empty. SKUListActivity passes an empty cursor for
 * the first page and the last row's submitDate for later pages.
 */
package com.wellavan.lightapp.sku.net;

/**
 * SKU分析记录查询（4099）。
 */
public class SearchSkuRequest extends SkuRequest {

	public SearchSkuRequest(String token, String typeId, String keyword, String startDate, String endDate, String cursor) {
		super(4099);
		extras.put("auth-code", token);
		message = "/app/sku/client/v1/searchSkuList.action";
		params.put("typeId", typeId);
		params.put("keyword", keyword);
		params.put("startDate", startDate);
		params.put("endDate", endDate);
		params.put("cursor", cursor);
	}
}
