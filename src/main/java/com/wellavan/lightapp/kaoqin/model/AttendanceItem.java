/*
 * One shift or time item, held as serializable strings that start empty. ScheduleInfoResponse
 * copies name into title and startTime and endTime into onWorkTime and offWorkTime, and sets
 * isEndNextday to "0" when the key is absent.
 */
package com.wellavan.lightapp.kaoqin.model;

import java.io.Serializable;

public class AttendanceItem implements Serializable {
	public String endLimit = "";
	public String endTime = "";
	public String id = "";
	public String isEndNextday = "";
	public String itemId = "";
	public String name = "";
	public String offLatestTime = "";
	public String offTime = "";
	public String offWorkTime = "";
	public String onEarliestTime = "";
	public String onTime = "";
	public String onWorkTime = "";
	public String startLimit = "";
	public String startTime = "";
	public String title = "";
	public String typeId = "";
}
