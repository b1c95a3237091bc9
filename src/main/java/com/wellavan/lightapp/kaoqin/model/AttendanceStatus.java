/*
 * A punch status, held as serializable strings that start empty rather than null.
 */
package com.wellavan.lightapp.kaoqin.model;

import java.io.Serializable;

public class AttendanceStatus implements Serializable {
	public String addr = "";
	public String isFill = "";
	public String lcAddr = "";
	public String lcDeviation = "";
	public String lcLoc = "";
	public String lcStatus = "";
	public String loc = "";
	public String rgId = "";
	public String rgTime = "";
	public String timeStatus = "";
}
