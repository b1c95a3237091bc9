/*
 * Reuses the parsing of AttendanceRecordsResponse and then copies its attInfos, recPerPage and
 * code into the names the clock-in lists read.
 */
package com.wellavan.lightapp.kaoqin.net.protocol;

import com.wellavan.lightapp.kaoqin.api.response.AttendanceRecordsResponse;
import com.wellavan.lightapp.kaoqin.model.AttendanceRecord;

import java.util.ArrayList;

/**
 * One page of attendance records read as AttendanceRecordsResponse reads it, under the names the
 * clock-in lists use: records, pageSize and resultCode.
 */
public class ClockListResponse extends AttendanceRecordsResponse {

	public ArrayList<AttendanceRecord> records;
	public int pageSize;
	public String resultCode = "";

	@Override
	public boolean parse(String content) {
		// The copies run whether or not parsing succeeded, so after a failure the fields hold
		// whatever the parent had set by then.
		boolean success = super.parse(content);
		records = attInfos;
		pageSize = recPerPage;
		resultCode = code;
		return success;
	}
}
