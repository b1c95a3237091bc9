/*
 * Holds one shared colour theme and forwards each colour query to it, so callers read colours
 * without keeping a scheme of their own. The instance is created on the first getInstance call and
 * starts with an ExtendedColorScheme. setTheme swaps the scheme for every later query. The two
 * extra-colour getters answer only while the current scheme is an ExtendedColorScheme.
 */
package com.wellavan.base.calendar.theme;

/**
 * 颜色统一管理器
 */
public final class ColorSchemeManager {
	
	/**
	 * 单例
	 */
	private static ColorSchemeManager instance;
	
	/**
	 * 颜色主题
	 */
	private ColorScheme theme;
	
	/**
	 * Starts with the extended scheme so the extra-colour getters return real values until
	 * setTheme replaces it.
	 */
	private ColorSchemeManager() {
		setTheme(new ExtendedColorScheme());
	}
	
	/**
	 * Builds the instance on the first call; every later call returns that same object.
	 */
	public static ColorSchemeManager getInstance() {
		if (null == instance) {
			instance = new ColorSchemeManager();
		}
		return instance;
	}

	/**
	 * 设置颜色配置方案
	 * 
	 * @param colorScheme
	 */
	public void setTheme(ColorScheme colorScheme) {
		this.theme = colorScheme;
	}
	
	/**
	 * @see ColorScheme#getBackgroundColor() 
	 */
	public int getBackgroundColor() {
		return theme.getBackgroundColor();
	}
	
	/**
	 * @see ColorScheme#getAccentColor()
	 */
	public int getAccentColor() {
		return theme.getAccentColor();
	}
	
	/**
	 * @see ColorScheme#getTodayColor()
	 */
	public int getTodayColor() {
		return theme.getTodayColor();
	}
	
	/**
	 * @see ColorScheme#getSelectedColor()
	 */
	public int getSelectedColor() {
		return theme.getSelectedColor();
	}
	
	/**
	 * @see ColorScheme#getTextColor()
	 */
	public int getTextColor() {
		return theme.getTextColor();
	}
	
	/**
	 * @see ColorScheme#getHeaderColor()
	 */
	public int getHeaderColor() {
		return theme.getHeaderColor();
	}
	
	/**
	 * @see ColorScheme#getWeekendColor()
	 */
	public int getWeekendColor() {
		return theme.getWeekendColor();
	}
	
	/**
	 * @see ColorScheme#getDisabledColor()
	 */
	public int getDisabledColor() {
		return theme.getDisabledColor();
	}
	
	/**
	 * @see ExtendedColorScheme#getExtraColorOne()
	 */
	public int getExtraColorOne() {
		// Falls back to 0 when the theme lacks extended colours, for example after setTheme(new
		// DefaultColorScheme()).
		if (this.theme instanceof ExtendedColorScheme) {
			return ((ExtendedColorScheme) theme).getExtraColorOne();
		}
		return 0;
	}
	
	/**
	 * @see ExtendedColorScheme#getExtraColorTwo()
	 */
	public int getExtraColorTwo() {
		// Same fallback to 0 as getExtraColorOne when the theme is not extended.
		if (this.theme instanceof ExtendedColorScheme) {
			return ((ExtendedColorScheme) theme).getExtraColorTwo();
		}
		return 0;
	}
}
