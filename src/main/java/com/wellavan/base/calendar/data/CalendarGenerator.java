/*
 * Base calendar generator: it fills a six-by-seven grid of day-number strings for a month given as
 * 1 to 12, padded with the previous month's tail and the next month's start, and offers
 * month-length, today and weekend checks; subclasses supply labels and special days. buildDayGrid
 * and getWeekendDays clear the shared calendar field before using it.
 */
package com.wellavan.base.calendar.data;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

public abstract class CalendarGenerator {

	protected final Calendar calendar = Calendar.getInstance();

	// ----------------------------------------------------------------------
	// HELPER METHODS
	// ----------------------------------------------------------------------

	public boolean isLeapYear(int year) {
		return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
	}

	public abstract String[][] getDayLabels(int year, int month);

	public abstract Set<String> getSpecialDays(int year, int month);

	public boolean isToday(int year, int month, int day) {

		final Calendar today = Calendar.getInstance();
		final Calendar testCal = Calendar.getInstance();
		// Calendar months are 0-based, hence month - 1; the default lenient calendar rolls a day
		// past month end into the next month.
		testCal.set(year, month - 1, day);

		return (testCal.get(Calendar.YEAR) == today.get(Calendar.YEAR) && testCal.get(Calendar.MONTH) == today.get(Calendar.MONTH) && testCal
				.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH));
	}

	public String[][] buildDayGrid(int year, int month) {

		calendar.clear();

		final String[][] result = new String[6][7];
		int cursor = 1;
		int cursor2 = 1;
		int previousMonth = month - 1;
		int previousYear = year;
		if (previousMonth == 0) {
			previousMonth = 12;
			previousYear = year - 1;
		}
		int nextMonth = month + 1;
		int nextYear = year;
		if (nextMonth == 13) {
			nextMonth = 1;
			nextYear = year + 1;
		}
		int dayCount = getDaysInMonth(year, month);
		int previousDays = getDaysInMonth(previousYear, previousMonth);
		int k = 1;

		calendar.set(year, month - 1, k);

		// pos is the column of the 1st with Sunday as 0; with pos 3 and a 30-day previous month,
		// row 0 starts 28, 29, 30, then 1.
		int pos = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		for (int i = 0; i < 6; i++) {

			for (int j = 0; j < 7; j++) {
				result[i][j] = "";

				if (i == 0) {
					if (j < pos) {
						result[i][j] = previousDays - (pos - j) + 1 + "";
					} else {
						result[i][j] = cursor + "";
						cursor++;
					}
				} else if (i > 0) {
					if (cursor <= dayCount) {
						result[i][j] = cursor + "";
						cursor++;
					} else {
						result[i][j] = "" + cursor2;
						cursor2++;
					}
				}
			}
		}

		return result;
	}

	public int getDaysInMonth(int year, int month) {

		int result = 0;

		// Any month outside 1 to 12 falls through and yields 0.
		switch (month) {

		// big month
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			result = 31;
			break;

		// normal month
		case 4:
		case 6:
		case 9:
		case 11:
			result = 30;
			break;

		// feb
		case 2:
			result = isLeapYear(year) ? 29 : 28;
			break;
		}

		return result;
	}

	// 将日期换算为以3月为年首的连续日数
	protected long toJulianDay(int year, int month, int day) {
		// March maps to 0, January and February to 10 and 11 with the year reduced by one;
		// (shiftedMonth * 306 + 5) / 10 then counts days before the month, e.g. 31 for April.
		int shiftedMonth = (month + 9) % 12;
		int shiftedYear = year - shiftedMonth / 10;
		int yearDays = shiftedYear * 365 + shiftedYear / 4 - shiftedYear / 100;
		int totalDays = shiftedYear / 400 + yearDays;

		return (shiftedMonth * 306 + 5) / 10 + totalDays + (day - 1);
	}

	protected int extractBits(int bits, int count, int shift) {
		// Shift binds tighter than &, so this masks count bits at shift: bits 0b101100, count 3,
		// shift 2 gives 0b11 = 3.
		return ((1 << count) - 1 << shift & bits) >> shift;
	}

	public Set<String> getWeekendDays(int year, int month) {
		Set<String> result = new HashSet<String>();

		this.calendar.clear();
		this.calendar.set(year, month - 1, 1);

		do {
			int day = this.calendar.get(Calendar.DAY_OF_WEEK);
			if (day == Calendar.SUNDAY || day == Calendar.SATURDAY) {
				result.add(String.valueOf(this.calendar.get(Calendar.DAY_OF_MONTH)));
			}
			this.calendar.add(Calendar.DAY_OF_YEAR, 1);
		} while (this.calendar.get(Calendar.MONTH) == month - 1);

		return result;
	}
}
