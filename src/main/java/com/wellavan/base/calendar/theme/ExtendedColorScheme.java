/*
 * Adds two fixed colours on top of DefaultColorScheme, read through ColorSchemeManager's
 * extra-colour getters.
 */
package com.wellavan.base.calendar.theme;

/**
 * 扩展的配色方案
 */
public class ExtendedColorScheme extends DefaultColorScheme {
	
	/**
	 * 扩展色-1
	 * 
	 * @return
	 */
	public int getExtraColorOne() {
		return 0xEE888888;
	}
	
	/**
	 * 扩展色-2
	 * 
	 * @return
	 */
	public int getExtraColorTwo() {
		return 0x50B48172;
	}

}
