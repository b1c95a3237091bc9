/*
 * Lazily created singleton that delegates date parsing to CalendarHelper.
 */
package com.wellavan.lightapp.photo.util;

import com.wellavan.lightapp.photo.calendar.CalendarHelper;

import java.util.HashMap;

/**
 * Date helpers of the photo module.
 */
public class DateHelper {

	private static DateHelper instance;

	/**
	 * Synchronized, so concurrent first calls create only one instance.
	 */
	public static synchronized DateHelper getInstance() {
		if (instance == null) {
			instance = new DateHelper();
		}
		return instance;
	}

	/**
	 * Same as CalendarHelper.parseDateToMap: year, month, day, week, hour, minute; null when the
	 * date does not parse.
	 */
	public HashMap<String, String> parseDateToMap(String date, String format) {
		return CalendarHelper.getInstance().parseDateToMap(date, format);
	}
}
