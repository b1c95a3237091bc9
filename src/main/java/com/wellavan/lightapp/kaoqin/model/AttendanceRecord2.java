/*
 * One punch record, held as serializable strings that start empty, so any field can be shown
 * without a null check.
 */
package com.wellavan.lightapp.kaoqin.model;

import java.io.Serializable;

public class AttendanceRecord2 implements Serializable {
	public String dakaPlace = "";
	public String dakaTime = "";
	public String explain = "";
	public String id = "";
	public String offsiteFlag = "";
	public String supplyFlag = "";
	public String time = "";
	public String title = "";
	public String typeName = "";
	/** Where the punch was made, "lat,lng". */
	public String location = "";
}
