package com.wellavan.base.calendar.theme;

/**
 * 配色方案：日历各部分的颜色（ARGB）
 */
public abstract class ColorScheme {

	/**
	 * 背景色
	 */
	public abstract int getBackgroundColor();

	/**
	 * 强调色：标记点、节日文字
	 */
	public abstract int getAccentColor();

	/**
	 * 今天的颜色
	 */
	public abstract int getTodayColor();

	/**
	 * 选中日期的颜色
	 */
	public abstract int getSelectedColor();

	/**
	 * 日期文字颜色
	 */
	public abstract int getTextColor();

	/**
	 * 星期标题的颜色
	 */
	public abstract int getHeaderColor();

	/**
	 * 周末日期的颜色
	 */
	public abstract int getWeekendColor();

	/**
	 * 非本月日期的颜色
	 */
	public abstract int getDisabledColor();
}
