/*
 * Measures text pixel sizes with Paint.getTextBounds. It gives the tight bounding width of a
 * string and the height a string needs when wrapped to a given width.
 */
package com.wellavan.lightwork.tracker.model;

import android.graphics.Paint;
import android.graphics.Rect;

public class TextMeasurer {
	/**
	 * 计算给定字符串，在给定的画笔下的显示宽度
	 * 
	 * @param s
	 *            要计算的字符串
	 * @param textPaint
	 *            显示该字符串的画笔
	 * @return 字符串显示的宽度，单位像素
	 */
	public int measureWidth(String s, Paint textPaint) {
		int width = 0;
		if (s == null || s.length() == 0) {
			return width;
		}
		if (textPaint == null)
			return width;
		Rect rect = new Rect();
		textPaint.getTextBounds(s, 0, s.length(), rect);
		width = rect.width();
		return width;
	}

	/**
	 * 计算给定字符串，在给定的画笔下，分行显示需要占用的高度
	 * 
	 * @param s
	 *            待计算的字符串
	 * @param textPaint
	 *            进行显示区域的画笔
	 * @param showWidth
	 *            显示宽度
	 * @return 给定字符串占用的高度，单位像素
	 */
	public int measureWrappedHeight(String s, Paint textPaint, int showWidth) {
		int height = 0;
		if (s == null || s.length() == 0)
			return height;
		if (textPaint == null)
			return height;
		Rect rect = new Rect();
		final int sLen = s.length();
		// touchIdx marks where the current line starts; charHeight is taken from the bounds that
		// first overflowed the width.
		int touchIdx = 0, charHeight = 0, lineCount = 0;
		for (int i = 0; i < sLen; i++) {
			char ch = s.charAt(i);
			if (ch == '\n') {
				lineCount++;
				touchIdx = i;
			} else {
				String substr = s.substring(touchIdx, i + 1);
				textPaint.getTextBounds(substr, 0, substr.length(), rect);
				// Example: if "abcd" fits but "abcde" exceeds showWidth at i=4, one line is
				// counted and the next line starts at 'e'.
				if (rect.width() > showWidth) {
					charHeight = rect.height();
					lineCount++;
					touchIdx = i;
				}
			}
		}
		// When touchIdx is 0, the text counts as one line measured by the last bounds. Otherwise
		// the trailing partial line is added, so "abcdef" above gives two lines times charHeight.
		if (touchIdx == 0) {
			lineCount++;
			charHeight = rect.height();
		} else if (touchIdx < sLen) {
			lineCount++;
			if (charHeight == 0)
				charHeight = rect.height();
		}
		height = lineCount * charHeight;
		return height;
	}

}
