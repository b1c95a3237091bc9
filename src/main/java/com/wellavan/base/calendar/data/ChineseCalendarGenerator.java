/*
 * Produces the labels under each day cell for a Chinese calendar. toLunar converts a Gregorian
 * date by counting days from a base date and subtracting whole lunar years and months taken from
 * the packed LUNAR_INFO table. termDay computes solar term days from a closed formula, and
 * festival checks fixed solar and lunar dates. getDayLabels combines these for the grid in the
 * priority festival, solar term, lunar day, and getSpecialDays lists the days of a month that
 * carry a festival.
 */
package com.wellavan.base.calendar.data;

import java.util.HashSet;
import java.util.Set;

/**
 * 农历日历：日期下方显示节日、节气或农历日。节日标签以 "F" 结尾，由 CalendarProvider 去掉并标记。
 */
public class ChineseCalendarGenerator extends CalendarGenerator {

	/**
	 * 1900-2100 年的农历数据：低 4 位为闰月（0 为无闰月），第 5-16 位依次为 1-12 月是否大月（30 天），
	 * 第 17 位为闰月是否大月。
	 */
	private static final int[] LUNAR_INFO = {
			0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2, // 1900-1909
			0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977, // 1910-1919
			0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970, // 1920-1929
			0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950, // 1930-1939
			0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557, // 1940-1949
			0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0, // 1950-1959
			0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0, // 1960-1969
			0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6, // 1970-1979
			0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570, // 1980-1989
			0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0, // 1990-1999
			0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5, // 2000-2009
			0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930, // 2010-2019
			0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530, // 2020-2029
			0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45, // 2030-2039
			0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0, // 2040-2049
			0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0, // 2050-2059
			0x0a2e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4, // 2060-2069
			0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0, // 2070-2079
			0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160, // 2080-2089
			0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252, // 2090-2099
			0x0d520 // 2100
	};

	/**
	 * Indexed by lunar month minus one.
	 */
	private static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
	private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
	private static final String[] DAY_UNITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

	private static final String[] SOLAR_TERMS = {"小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏", "小满",
			"芒种", "夏至", "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至"};

	/**
	 * 节气日的世纪常数（1901-2000 与 2001-2100），按 SOLAR_TERMS 的顺序，每月两个
	 */
	private static final double[] TERM_C_20 = {6.11, 20.84, 4.6295, 19.4599, 6.3826, 21.4155, 5.59, 20.888, 6.318, 21.86,
			6.5, 22.20, 7.928, 23.65, 8.35, 23.95, 8.44, 23.822, 9.098, 24.218, 8.218, 23.08, 7.9, 22.60};
	private static final double[] TERM_C_21 = {5.4055, 20.12, 3.87, 18.73, 5.63, 20.646, 4.81, 20.1, 5.52, 21.04,
			5.678, 21.37, 7.108, 22.83, 7.5, 23.13, 7.646, 23.042, 8.318, 23.438, 7.438, 22.36, 7.18, 21.94};

	private static final String[][] SOLAR_FESTIVALS = {{"1-1", "元旦"}, {"2-14", "情人节"}, {"3-8", "妇女节"}, {"3-12", "植树节"},
			{"5-1", "劳动节"}, {"5-4", "青年节"}, {"6-1", "儿童节"}, {"7-1", "建党节"}, {"8-1", "建军节"}, {"9-10", "教师节"},
			{"10-1", "国庆节"}, {"12-25", "圣诞节"}};
	private static final String[][] LUNAR_FESTIVALS = {{"1-1", "春节"}, {"1-15", "元宵节"}, {"5-5", "端午节"}, {"7-7", "七夕"},
			{"7-15", "中元节"}, {"8-15", "中秋节"}, {"9-9", "重阳节"}, {"12-8", "腊八节"}, {"12-23", "小年"}};

	private int lunarInfo(int year) {
		// Valid only for years 1900 to 2100; other years index outside the table.
		return LUNAR_INFO[year - 1900];
	}

	private int leapMonth(int year) {
		return extractBits(lunarInfo(year), 4, 0);
	}

	private int leapDays(int year) {
		if (leapMonth(year) == 0) {
			return 0;
		}
		return extractBits(lunarInfo(year), 1, 16) == 1 ? 30 : 29;
	}

	private int monthDays(int year, int month) {
		// Following the layout described on LUNAR_INFO, month 1 is read from bit 15 and month 12
		// from bit 4, counting from bit 0.
		return extractBits(lunarInfo(year), 1, 16 - month) == 1 ? 30 : 29;
	}

	private int yearDays(int year) {
		int sum = 0;
		for (int m = 1; m <= 12; m++) {
			sum += monthDays(year, m);
		}
		// Twelve months of 29 or 30 days, plus the leap month when the year has one.
		return sum + leapDays(year);
	}

	/**
	 * 公历日期换算为农历：{年, 月, 日, 是否闰月(1/0)}；超出 1900-01-31 至 2100 年的日期返回 null
	 */
	int[] toLunar(int year, int month, int day) {
		// Days since the base date, which is lunar 1900, month 1, day 1; that date gives offset 0
		// and returns {1900, 1, 1, 0}, and earlier dates return null.
		long offset = toJulianDay(year, month, day) - toJulianDay(1900, 1, 31);
		if (offset < 0) {
			return null;
		}
		int lunarYear = 1900;
		// Whole lunar years are subtracted until the remaining offset falls inside lunarYear.
		while (lunarYear <= 2100 && offset >= yearDays(lunarYear)) {
			offset -= yearDays(lunarYear);
			lunarYear++;
		}
		if (lunarYear > 2100) {
			return null;
		}
		int leap = leapMonth(lunarYear);
		// The leap month follows the regular month of the same number, so its days are checked
		// right after that month. For example, with a leap 4th month, an offset past month 4 but
		// smaller than the leap month's length gives {year, 4, offset + 1, 1}.
		for (int m = 1; m <= 12; m++) {
			if (offset < monthDays(lunarYear, m)) {
				return new int[] {lunarYear, m, (int) offset + 1, 0};
			}
			offset -= monthDays(lunarYear, m);
			if (m == leap) {
				if (offset < leapDays(lunarYear)) {
					return new int[] {lunarYear, m, (int) offset + 1, 1};
				}
				offset -= leapDays(lunarYear);
			}
		}
		return null;
	}

	private String dayName(int lunarDay) {
		if (lunarDay == 10) {
			return "初十";
		}
		if (lunarDay == 20) {
			return "二十";
		}
		if (lunarDay == 30) {
			return "三十";
		}
		// Days 1-9 get 初, 11-19 get 十 and 21-29 get 廿; for example, 15 gives 十五 and 23 gives 廿三.
		// Days 10 and 20 are returned above because this formula would give 十十 and 廿十.
		return DAY_TENS[lunarDay / 10] + DAY_UNITS[(lunarDay - 1) % 10];
	}

	/**
	 * 农历日：初一显示月份（如 "正月"、"闰四月"），其余显示日（如 "初五"、"廿三"）
	 */
	public String getLunarDay(int year, int month, int day) {
		int[] lunar = toLunar(year, month, day);
		if (lunar == null) {
			return "";
		}
		if (lunar[2] == 1) {
			return (lunar[3] == 1 ? "闰" : "") + MONTH_NAMES[lunar[1] - 1] + "月";
		}
		return dayName(lunar[2]);
	}

	/**
	 * 节气名称，该日不是节气时返回 ""
	 */
	public String getSolarTerm(int year, int month, int day) {
		// TERM_C_20 and TERM_C_21 cover only the years 1901 to 2100.
		if (year < 1901 || year > 2100) {
			return "";
		}
		for (int k = 0; k < 2; k++) {
			// Each month holds two terms, so month 1 checks indexes 0 and 1 (小寒, 大寒) and month 6
			// checks indexes 10 and 11.
			int index = (month - 1) * 2 + k;
			if (termDay(year, index) == day) {
				return SOLAR_TERMS[index];
			}
		}
		return "";
	}

	private int termDay(int year, int index) {
		boolean century21 = year > 2000;
		// The year 2000 itself still uses the 1901-2000 constants, with y = 100.
		int y = century21 ? year - 2000 : year - 1900;
		double c = century21 ? TERM_C_21[index] : TERM_C_20[index];
		// 1、2 月的节气按上一年计算闰年数
		int leaps = index < 4 ? (y - 1) / 4 : y / 4;
		// Worked example: 立春 2024 is index 2, with y = 24, c = 3.87 and leaps = (24 - 1) / 4 = 5.
		// floor(24 * 0.2422 + 3.87) = floor(9.68) = 9, and 9 minus 5 gives day 4.
		return (int) Math.floor(y * 0.2422 + c) - leaps;
	}

	/**
	 * 节日名称，非节日返回 null；除夕为农历腊月的最后一天
	 */
	private String festival(int year, int month, int day) {
		// Solar festivals are checked first, so a day that is both shows the solar one; keys are
		// unpadded, for example 3-8.
		String solarKey = month + "-" + day;
		for (String[] f : SOLAR_FESTIVALS) {
			if (f[0].equals(solarKey)) {
				return f[1];
			}
		}
		int[] lunar = toLunar(year, month, day);
		// Days in a leap month never get a lunar festival or 除夕.
		if (lunar == null || lunar[3] == 1) {
			return null;
		}
		String lunarKey = lunar[1] + "-" + lunar[2];
		for (String[] f : LUNAR_FESTIVALS) {
			if (f[0].equals(lunarKey)) {
				return f[1];
			}
		}
		// The last day of month 12 counts only when 12 is not the year's leap month, since a leap
		// 12th month would follow the regular one.
		if (lunar[1] == 12 && lunar[2] == monthDays(lunar[0], 12) && leapMonth(lunar[0]) != 12) {
			return "除夕";
		}
		return null;
	}

	@Override
	public String[][] getDayLabels(int year, int month) {
		String[][] grid = buildDayGrid(year, month);
		String[][] labels = new String[6][7];
		int previousMonth = month == 1 ? 12 : month - 1;
		int previousYear = month == 1 ? year - 1 : year;
		int nextMonth = month == 12 ? 1 : month + 1;
		int nextYear = month == 12 ? year + 1 : year;
		// 与 CalendarProvider 相同：第一个 "1" 之前属于上月，第二个 "1" 起属于下月
		int ones = 0;
		for (int i = 0; i < 6; i++) {
			for (int j = 0; j < 7; j++) {
				if ("1".equals(grid[i][j])) {
					ones++;
				}
				int y = ones == 0 ? previousYear : ones == 1 ? year : nextYear;
				int m = ones == 0 ? previousMonth : ones == 1 ? month : nextMonth;
				// Grid cells must hold day numbers as text; parseInt throws otherwise.
				int d = Integer.parseInt(grid[i][j]);
				String name = festival(y, m, d);
				if (name != null) {
					labels[i][j] = name + "F";
				} else {
					String term = getSolarTerm(y, m, d);
					// A solar term takes the place of the lunar day; outside the supported years
					// both give "".
					labels[i][j] = term.length() > 0 ? term : getLunarDay(y, m, d);
				}
			}
		}
		return labels;
	}

	@Override
	public Set<String> getSpecialDays(int year, int month) {
		Set<String> result = new HashSet<String>();
		// Only days of the month itself are checked; they are returned as unpadded strings such as
		// "8".
		int days = getDaysInMonth(year, month);
		for (int d = 1; d <= days; d++) {
			if (festival(year, month, d) != null) {
				result.add(String.valueOf(d));
			}
		}
		return result;
	}
}
