/*
 * Request code 2, read by RecordListResponse in RequestTask. The token goes under auth-code in
 * extras, and the queryParams entries are copied into params.
 */
package com.wellavan.lightapp.scan.net.request;

import com.wellavan.compons.settings.ResultHolder;

import java.util.HashMap;

/**
 * 扫码记录列表：condition.page 页码，condition.scancode 数据码，condition.startDate /
 * condition.endDate 查询日期（yyyy-MM-dd）
 */
public class RecordListRequest extends ResultHolder {

	public RecordListRequest(String token, HashMap<String, String> queryParams) {
		super(2);
		message = "/app/scancode_search/client/v1/getScanRecords.action";
		extras.put("auth-code", token);
		params.putAll(queryParams);
	}
}
