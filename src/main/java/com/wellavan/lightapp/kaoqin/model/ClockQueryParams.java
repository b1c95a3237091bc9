/*
 * Query values for one page of attendance records; serializable, with every string empty by
 * default.
 */
package com.wellavan.lightapp.kaoqin.model;

import java.io.Serializable;

public class ClockQueryParams implements Serializable {
	public String anchorId = "";
	public String anchorTime = "";
	public String cursor = "";
	public String cursorDate = "";
	public String cursorId = "";
	public String direction = "";
	public String employeeIds = "";
	public String endDate = "";
	/**
	 * Defaults to 0. ClockInListRequest sends it along with direction, cursorDate, cursorId,
	 * startDate, endDate, employeeIds and status; the other fields are not part of that request.
	 */
	public int queryType;
	public String recordId = "";
	public String startDate = "";
	public String status = "";
}
