/*
 * Holds the list paging and dates as public fields and turns them into a new form map on every
 * params call, so changes made between sends take effect.
 */
package com.wellavan.lightapp.dms.caigouruku.network.bean;

import java.util.HashMap;

/**
 * 采购入库列表查询 (message 1001): page from "1", date range yyyy-MM-dd or "".
 */
public class OrderListRequest extends BaseRequest {
	public String page = "1";
	public String pageSize = "10";
	public String startDate = "";
	public String endDate = "";

	public OrderListRequest(String token) {
		super(1001, "queryCgrkOrderList.action", token);
	}

	@Override
	public HashMap<String, String> params() {
		HashMap<String, String> p = new HashMap<String, String>();
		p.put("page", page);
		p.put("pageSize", pageSize);
		// Null dates are sent as ""; page and pageSize pass through as set.
		p.put("startDate", startDate == null ? "" : startDate);
		p.put("endDate", endDate == null ? "" : endDate);
		return p;
	}

	@Override
	public BaseResponse newResponse() {
		return new OrderListResponse();
	}
}
