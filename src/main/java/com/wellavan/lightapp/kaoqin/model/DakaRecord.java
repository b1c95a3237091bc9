/*
 * One person's punch day as the punch list shows it: who, which day, time, a reason and the
 * punches of that day.
 */
package com.wellavan.lightapp.kaoqin.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DakaRecord implements Serializable {
	public String date = "";
	public String headUrl = "";
	public String name = "";
	public String reason = "";
	public ArrayList<AttendanceRecord2> records;
	public String time = "";
}
