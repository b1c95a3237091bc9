/*
 * A place, held as serializable strings that start empty. ScheduleInfoResponse copies name into
 * pointName and deviation into distanceLimit.
 */
package com.wellavan.lightapp.kaoqin.model;

import java.io.Serializable;

public class AttendanceRange implements Serializable {
	public String address = "";
	public String coordType = "";
	public String deviation = "";
	public String distanceLimit = "";
	public String id = "";
	public String location = "";
	public String name = "";
	public String type = "";
	public String pointName = "";
}
