/*
 * Serializable holder for one day's schedule: titled day, week and date strings, and the shifts it
 * contains.
 */
package com.wellavan.lightapp.kaoqin.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DailySchedule implements Serializable {
	public String date = "";
	public List<DailyScheduleItem> items = new ArrayList<DailyScheduleItem>();
	public String subTitle = "";
	public String title = "";
	public String week = "";

	/**
	 * One shift of the day.
	 */
	public class DailyScheduleItem implements Serializable {
		/**
		 * Items are inner, not static, so each needs an enclosing DailySchedule to be created, and
		 * serializing one also serializes that schedule.
		 */
		public String endTime = "";
		public String name = "";
		public String startTime = "";
	}
}
