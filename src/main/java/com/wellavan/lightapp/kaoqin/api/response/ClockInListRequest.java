/*
 * Builds request 43, which AttendanceRecordsResponse reads, for one page of attendance records. It
 * sends the query's type, direction, cursor date and id, date range, employee ids and status as
 * data.* form fields.
 */
package com.wellavan.lightapp.kaoqin.api.response;

import com.wellavan.compons.settings.ResultHolder;
import com.wellavan.lightapp.kaoqin.model.ClockQueryParams;
import java.util.Map;

/**
 * Asks for one page of attendance records by day, newer ("after") or older ("before") than the cursor.
 */
public class ClockInListRequest extends ResultHolder {

	public ClockInListRequest(String token, ClockQueryParams query) {
		super(43);
		message = "/app/kaoqin/client/v1/getAttendanceList.action";
		// No auth-code entry is added for a null or empty token.
		if (token != null && token.length() > 0) {
			extras.put("auth-code", token);
		}
		params.put("data.query_type", String.valueOf(query.queryType));
		// Null fields are sent as empty strings, so every key is always present; query itself must
		// not be null.
		params.put("data.direction", query.direction == null ? "" : query.direction);
		params.put("data.date", query.cursorDate == null ? "" : query.cursorDate);
		params.put("data.id", query.cursorId == null ? "" : query.cursorId);
		params.put("data.start_date", query.startDate == null ? "" : query.startDate);
		params.put("data.end_date", query.endDate == null ? "" : query.endDate);
		params.put("data.emp_ids", query.employeeIds == null ? "" : query.employeeIds);
		params.put("data.status", query.status == null ? "" : query.status);
	}
}
