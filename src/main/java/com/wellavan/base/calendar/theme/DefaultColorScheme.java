/*
 * Supplies a fixed ARGB value for each ColorScheme getter. Accent, selected and today share one
 * value, and text and weekend share another.
 */
package com.wellavan.base.calendar.theme;

/**
 * 默认的配色方案
 */
public class DefaultColorScheme extends ColorScheme {

	@Override
	public int getBackgroundColor() {
		// The top byte is the alpha, so 00 here draws nothing over what lies beneath.
		return 0x00FFFFFF;
	}

	@Override
	public int getAccentColor() {
		return 0xFFFF9008;
	}

	@Override
	public int getSelectedColor() {
		return 0xFFFF9008;
	}

	@Override
	public int getTextColor() {
		return 0xFF1A1A1A;
	}

	@Override
	public int getHeaderColor() {
		return 0xEEC08AA4;
	}

	@Override
	public int getWeekendColor() {
		return 0xFF1A1A1A;
	}

	@Override
	public int getDisabledColor() {
		return 0x80FED6D6;
	}

	@Override
	public int getTodayColor() {
		return 0xFFFF9008;
	}

}
