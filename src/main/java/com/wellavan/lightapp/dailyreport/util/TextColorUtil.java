/*
 * Colours the prefix only when the text really starts with it; otherwise, or when the prefix is
 * null, the text comes back unstyled.
 */
package com.wellavan.lightapp.dailyreport.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/** Colours the leading part of a text. */
public class TextColorUtil {

	public static CharSequence colorPrefix(String text, String prefix, int color) {
		SpannableString s = new SpannableString(text);
		if (prefix != null && text.startsWith(prefix)) {
			s.setSpan(new ForegroundColorSpan(color), 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return s;
	}
}
