/*
 * Plain Gregorian generator: every grid label is the empty string and no day is special.
 */
package com.wellavan.base.calendar.data;

import java.util.HashSet;
import java.util.Set;

/**
 * 公历日历：日期下方不显示标签，没有特殊日期
 */
public class WesternCalendarGenerator extends CalendarGenerator {

	@Override
	public String[][] getDayLabels(int year, int month) {
		String[][] labels = new String[6][7];
		for (int i = 0; i < labels.length; i++) {
			for (int j = 0; j < labels[i].length; j++) {
				// Empty rather than null, so MonthView treats each cell as having no label and
				// moves the number down.
				labels[i][j] = "";
			}
		}
		return labels;
	}

	@Override
	public Set<String> getSpecialDays(int year, int month) {
		return new HashSet<String>();
	}
}
