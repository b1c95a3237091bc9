/*
 * Builds and caches six-by-seven month grids of CalendarDay. A lazily created singleton picks a
 * generator from the default locale's country, then buildMonth turns the generator's number grid
 * into CalendarDay cells, deciding each cell's year and month by counting how many times day 1 has
 * appeared, and sets weekend, today, label and marker flags. Marker sets come from six static maps
 * keyed "year:month"; getMonth stores each grid in a static two-level cache by year and month.
 */
package com.wellavan.base.calendar.data;

import android.text.TextUtils;

import com.wellavan.base.calendar.model.CalendarDay;

import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

public final class CalendarProvider {

	private static CalendarProvider instance;

	private static final HashMap<Integer, HashMap<Integer, CalendarDay[][]>> monthCache = new HashMap<Integer, HashMap<Integer, CalendarDay[][]>>();

	private final static HashMap<String, Set<String>> restDates = new HashMap<String, Set<String>>();
	private final static HashMap<String, Set<String>> workDates = new HashMap<String, Set<String>>();
	private final static HashMap<String, Set<String>> holidayDates = new HashMap<String, Set<String>>();
	private final static HashMap<String, Set<String>> shiftDates = new HashMap<String, Set<String>>();
	private final static HashMap<String, Set<String>> festivalDates = new HashMap<String, Set<String>>();
	private final static HashMap<String, Set<String>> solarTermDates = new HashMap<String, Set<String>>();

	private CalendarGenerator generator;

	private CalendarProvider() {
		String country = Locale.getDefault().getCountry();
		// Only the country code decides: "cn" in any case selects ChineseCalendarGenerator, any
		// other country WesternCalendarGenerator.
		if (country.toLowerCase().equals("cn")) {
			setGenerator(new ChineseCalendarGenerator());
		} else {
			setGenerator(new WesternCalendarGenerator());
		}
	}

	public static CalendarProvider getInstance() {
		if (instance == null) {
			instance = new CalendarProvider();
		}
		return instance;
	}

	/**
	 * 
	 * @param year
	 * @param month
	 *            [1,12]
	 */
	private CalendarDay[][] buildMonth(int year, int month) {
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

		CalendarDay[][] result = new CalendarDay[6][7];
		String[][] grid = generator.buildDayGrid(year, month);
		String[][] labels = generator.getDayLabels(year, month);
		Set<String> specialDays = generator.getSpecialDays(year, month);
		Set<String> weekends = generator.getWeekendDays(year, month);
		Set<String> weekendsPrevious = generator.getWeekendDays(previousYear, previousMonth);
		Set<String> weekendsNext = generator.getWeekendDays(nextYear, nextMonth);
		// Keys join year and unpadded month, so a March key ends in ":3"; a missing key gives
		// null, hence the null checks below.
		Set<String> rests = CalendarProvider.restDates.get(year + ":" + month);
		Set<String> works = CalendarProvider.workDates.get(year + ":" + month);
		Set<String> holidays = CalendarProvider.holidayDates.get(year + ":" + month);
		Set<String> shifts = CalendarProvider.shiftDates.get(year + ":" + month);
		Set<String> festivals = CalendarProvider.festivalDates.get(year + ":" + month);
		Set<String> solarTerms = CalendarProvider.solarTermDates.get(year + ":" + month);
		boolean firstHappen = false;
		boolean secondHappen = false;
		for (int i = 0; i < result.length; i++) {
			for (int j = 0; j < result[i].length; j++) {
				// Cells before the first "1" belong to the previous month, cells from it up to the
				// second "1" to this month, and later ones to the next; a month starting in column
				// 0 has no previous-month cells.
				if (!TextUtils.isEmpty(grid[i][j]) && !firstHappen && "1".equals(grid[i][j])) {
					firstHappen = true;
				} else if (!TextUtils.isEmpty(grid[i][j]) && firstHappen && "1".equals(grid[i][j])) {
					secondHappen = true;
				}
				CalendarDay day = new CalendarDay();
				day.number = grid[i][j];

				if (generator instanceof ChineseCalendarGenerator) {
					// A trailing F in a Chinese label is stripped here and recorded as flagged
					// further down.
					day.label = labels[i][j].replace("F", "");
				} else {
					day.label = labels[i][j];
				}
				// The check uses the number alone, so a padding cell from a neighbouring month is
				// marked special when its number is in the set; getSpecialDays must not return
				// null.
				if (!TextUtils.isEmpty(day.number) && specialDays.contains(day.number)) {
					day.special = true;
				}
				if (!firstHappen) {
					if (!TextUtils.isEmpty(day.number)) {
						// Each region uses its own year and month for the today and weekend tests,
						// so a padding 31 is tested against the previous month.
						day.today = generator.isToday(previousYear, previousMonth, Integer.valueOf(day.number));
					}
					if (weekendsPrevious.contains(day.number)) {
						day.weekend = true;
					}
					day.year = previousYear;
					day.month = previousMonth;
				} else if (firstHappen && !secondHappen) {
					if (!TextUtils.isEmpty(day.number)) {
						day.today = generator.isToday(year, month, Integer.valueOf(day.number));
					}
					if (weekends.contains(day.number)) {
						day.weekend = true;
					}
					day.year = year;
					day.month = month;
				} else {
					if (!TextUtils.isEmpty(day.number)) {
						day.today = generator.isToday(nextYear, nextMonth, Integer.valueOf(day.number));
					}
					if (weekendsNext.contains(day.number)) {
						day.weekend = true;
					}
					day.year = nextYear;
					day.month = nextMonth;
				}

				if (generator instanceof ChineseCalendarGenerator) {
					if (!TextUtils.isEmpty(day.number)) {
						day.lunarDay = ((ChineseCalendarGenerator) generator).getLunarDay(day.year, day.month, Integer.valueOf(day.number));
					}
					if (!TextUtils.isEmpty(labels[i][j]) && labels[i][j].endsWith("F")) {
						day.flagged = true;
					}
					if (!TextUtils.isEmpty(day.number)) {
						day.solarTerm = ((ChineseCalendarGenerator) generator).getSolarTerm(day.year, day.month, Integer.valueOf(day.number));
					}
				} else {
					// Western labels flag a day whenever they are non-empty.
					if (!TextUtils.isEmpty(labels[i][j])) {
						day.flagged = true;
					} else {
						day.flagged = false;
					}
				}
				// These marker sets hold this month's keys only, yet are matched by number on
				// every cell, padding included.
				if (rests != null && rests.contains(day.number)) {
					day.rest = true;
				}
				if (works != null && works.contains(day.number)) {
					day.work = true;
				}
				if (holidays != null && holidays.contains(day.number)) {
					day.holiday = true;
				}
				if (shifts != null && shifts.contains(day.number)) {
					day.shift = true;
				}
				if (festivals != null && festivals.contains(day.number)) {
					day.festival = true;
				}
				if (solarTerms != null && solarTerms.contains(day.number)) {
					day.solarTermDay = true;
				}
				result[i][j] = day;
			}
		}
		return result;
	}

	// ----------------------------------------------------------------------
	// PUBLIC METHODS
	// ----------------------------------------------------------------------

	public void setGenerator(CalendarGenerator generator) {
		this.generator = generator;
	}

	public CalendarDay[][] getMonth(int year, int month) {
		CalendarDay[][] cached = null;
		HashMap<Integer, CalendarDay[][]> yearCache = CalendarProvider.monthCache.get(year);
		// A year with no cached months builds directly; an existing year map is kept and filled,
		// not replaced.
		if (yearCache == null || yearCache.size() == 0) {
			if (yearCache == null) {
				yearCache = new HashMap<Integer, CalendarDay[][]>();
			}
			cached = this.buildMonth(year, month);
			yearCache.put(month, cached);
			CalendarProvider.monthCache.put(year, yearCache);
		} else {
			cached = yearCache.get(month);
			if (cached == null) {
				cached = this.buildMonth(year, month);
				yearCache.put(month, cached);
			}
		}
		// The cached array itself is returned, so changes callers make to its CalendarDay objects
		// persist; the cache is static and keyed only by year and month, so grids built before
		// setGenerator are kept.
		return cached;
	}

}
