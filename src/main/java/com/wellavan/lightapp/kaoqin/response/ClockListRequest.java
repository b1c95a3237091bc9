/*
 * Turns ClockQueryParams into the clock-list request with code 11; every parameter is always sent,
 * with null strings as empty values.
 */
package com.wellavan.lightapp.kaoqin.response;

import com.wellavan.compons.settings.ResultHolder;
import com.wellavan.lightapp.kaoqin.model.ClockQueryParams;
import java.util.Map;

/**
 * Asks for one page of clock-in records anchored on a record (anchorId, anchorTime) or a cursor.
 */
public class ClockListRequest extends ResultHolder {

	public ClockListRequest(String token, ClockQueryParams query) {
		super(11);
		message = "/app/kaoqin/client/v1/getAttendanceList.action";
		if (token != null && token.length() > 0) {
			extras.put("auth-code", token);
		}
		params.put("data.query_type", String.valueOf(query.queryType));
		params.put("data.direction", query.direction == null ? "" : query.direction);
		// A non-empty anchor wins over the cursor: anchorTime empty and cursorDate set sends the
		// cursor date, and both null sends "". data.id follows the same rule separately, so a
		// non-empty anchorId with an empty anchorTime sends the anchor id with the cursor date.
		params.put("data.date", query.anchorTime != null && query.anchorTime.length() > 0 ? query.anchorTime : (query.cursorDate == null ? "" : query.cursorDate));
		params.put("data.id", query.anchorId != null && query.anchorId.length() > 0 ? query.anchorId : (query.cursorId == null ? "" : query.cursorId));
		params.put("data.start_date", query.startDate == null ? "" : query.startDate);
		params.put("data.end_date", query.endDate == null ? "" : query.endDate);
		params.put("data.emp_ids", query.employeeIds == null ? "" : query.employeeIds);
		params.put("data.status", query.status == null ? "" : query.status);
	}
}
