/*
 * Turns a KaoQinQuery into the parameters of the punch-list request with code 32, adding the token
 * as an auth-code header only when it is non-empty.
 */
package com.wellavan.lightapp.kaoqin.net.protocol;

import com.wellavan.compons.settings.ResultHolder;
import com.wellavan.lightapp.kaoqin.model.KaoQinQuery;
import java.util.Map;

/**
 * Asks for one page of punch records by person and day.
 */
public class KaoQinListRequest extends ResultHolder {

	public KaoQinListRequest(String token, KaoQinQuery query) {
		super(32);
		message = "/app/kaoqin/client/v1/getPunchList.action";
		if (token != null && token.length() > 0) {
			extras.put("auth-code", token);
		}
		params.put("data.list_type", String.valueOf(query.listType));
		params.put("data.page", String.valueOf(query.page));
		// Null strings are sent as empty values, so every parameter is always present; listType
		// and page go out as decimal text, so an unset page sends "0".
		params.put("data.start_date", query.startDate == null ? "" : query.startDate);
		params.put("data.end_date", query.endDate == null ? "" : query.endDate);
		params.put("data.emp_name", query.employeeName == null ? "" : query.employeeName);
	}
}
