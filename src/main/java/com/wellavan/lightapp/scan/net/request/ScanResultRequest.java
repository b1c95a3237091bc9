/*
 * Uses request code 1 on both paths, so either reply is read by ScanResultData. The token goes
 * under auth-code in extras, and the queryParams entries are copied into params.
 */
package com.wellavan.lightapp.scan.net.request;

import com.wellavan.compons.settings.ResultHolder;

import java.util.HashMap;

/**
 * 扫码查询。byRecord 为 true 时按 condition.id 取一条扫码记录的查询结果；否则按 param.scancode
 * （及客户 param.customer、位置 param.li.*、拜访 param.visitImplementId）查询，服务端记下这次查询。
 */
public class ScanResultRequest extends ResultHolder {

	public ScanResultRequest(String token, HashMap<String, String> queryParams, boolean byRecord) {
		super(1);
		if (byRecord) {
			message = "/app/scancode_search/client/v1/getScanRecordDetail.action";
		} else {
			message = "/app/scancode_search/client/v1/scanQuery.action";
		}
		extras.put("auth-code", token);
		params.putAll(queryParams);
	}
}
