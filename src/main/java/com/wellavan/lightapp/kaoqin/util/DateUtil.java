/*
 * Static helpers around SimpleDateFormat: parse and format wrappers, their null-guarded aliases,
 * and a weekend test built on them. A new formatter is made on every call, so no formatter state
 * is shared between calls.
 */
package com.wellavan.lightapp.kaoqin.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

	/**
	 * 按 pattern 解析日期，解析失败返回 null
	 */
	public static Date parse(String date, String pattern) {
		try {
			// Only ParseException is caught: a null date makes parse throw NullPointerException,
			// which is why parseDate checks for null first.
			return new SimpleDateFormat(pattern).parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * 同 parse
	 */
	public static Date parseDate(String date, String pattern) {
		if (date == null) {
			return null;
		}
		return parse(date, pattern);
	}

	/**
	 * 同 parse
	 */
	public static Date convert(String date, String pattern) {
		return parseDate(date, pattern);
	}

	/**
	 * 按 pattern 格式化日期，日期为 null 时返回 ""
	 */
	public static String format(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * 同 format
	 */
	public static String formatDate(Date date, String pattern) {
		return format(date, pattern);
	}

	/**
	 * yyyy-MM-dd 的日期是否周六或周日，无法解析时返回 false
	 */
	public static boolean isWeekend(String date) {
		Date d = parseDate(date, "yyyy-MM-dd");
		if (d == null) {
			return false;
		}
		// Calendar uses the default time zone, the same one SimpleDateFormat parsed in, so the day
		// of week is that of the given date.
		Calendar cal = Calendar.getInstance();
		cal.setTime(d);
		int day = cal.get(Calendar.DAY_OF_WEEK);
		return day == Calendar.SATURDAY || day == Calendar.SUNDAY;
	}
}
