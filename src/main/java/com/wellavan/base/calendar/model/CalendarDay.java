/*
 * Holds one cell of the month grid; dates are compared through getKey, which joins year, month and
 * number without padding.
 */
package com.wellavan.base.calendar.model;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * 日历中的一个日期格
 */
public class CalendarDay implements Serializable {

	/**
	 * 所属年份
	 */
	public int year;

	/**
	 * 所属月份 [1,12]
	 */
	public int month;

	/**
	 * 日期数字，如 "1"、"31"
	 */
	public String number;

	/**
	 * 日期下方的标签：节日、节气或农历日
	 */
	public String label;

	/**
	 * 农历日
	 */
	public String lunarDay;

	/**
	 * 节气名称，非节气日为空
	 */
	public String solarTerm;

	/**
	 * MonthView reads today, weekend, flagged and festival when drawing a cell.
	 */
	public boolean special;
	public boolean today;
	public boolean weekend;
	public boolean flagged;
	public boolean rest;
	public boolean work;
	public boolean holiday;
	public boolean shift;
	public boolean festival;
	public boolean solarTermDay;

	/**
	 * 日期的唯一键，如 "2024-3-8"
	 */
	public String getKey() {
		// Not zero-padded, so equal dates need number to be written the same way, without leading
		// zeros.
		return year + "-" + month + "-" + number;
	}

	/**
	 * 当天零点
	 */
	public Date toDate() {
		Calendar c = Calendar.getInstance();
		// clear resets the time fields, giving midnight; Calendar months start at 0, hence month -
		// 1.
		c.clear();
		c.set(year, month - 1, Integer.parseInt(number));
		return c.getTime();
	}

	public boolean isSameDay(CalendarDay other) {
		// A null other is never the same day.
		return other != null && getKey().equals(other.getKey());
	}
}
