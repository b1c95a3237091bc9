/*
 * Maps fixed emoticon codes to drawables and shows them in text as ImageSpans. The static block
 * compiles each code once into a literal pattern. getSmiledText copies the text and calls
 * addSmiles, which runs every pattern and covers each match that has no image yet with a scaled
 * image. getSmileNames lists the panel entries, which share their names with the code fields.
 */
package com.wellavan.lightapp.dailyreport.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.welmerex.shennongke.client.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日报中的表情：文字中的表情代码显示为表情图片。
 */
public class DailySmileUtils {

	/** 表情代码（表情面板的条目名即字段名） */
	public static final String ee_1 = "[微笑]";
	public static final String ee_2 = "[大笑]";
	public static final String ee_3 = "[鼓掌]";
	public static final String ee_4 = "[玫瑰]";

	/** 表情代码与表情图片 */
	private static final Map<Pattern, Integer> emoticons = new HashMap<Pattern, Integer>();

	static {
		addPattern(ee_1, R.drawable.daily_ee_1);
		addPattern(ee_2, R.drawable.daily_ee_2);
		addPattern(ee_3, R.drawable.daily_ee_3);
		addPattern(ee_4, R.drawable.daily_ee_4);
	}

	private static void addPattern(String smile, int resource) {
		// Pattern.quote makes the brackets literal, so "[微笑]" matches only itself instead of
		// acting as a character class.
		emoticons.put(Pattern.compile(Pattern.quote(smile)), resource);
	}

	/**
	 * 表情面板的条目名（最后一个为删除键）
	 */
	public static java.util.ArrayList<String> getSmileNames() {
		// The names follow the ee_n field names, with the delete key last.
		java.util.ArrayList<String> names = new java.util.ArrayList<String>();
		names.add("ee_1");
		names.add("ee_2");
		names.add("ee_3");
		names.add("ee_4");
		names.add("im_delete_expression");
		return names;
	}

	/**
	 * 文字中的表情代码显示为表情图片
	 */
	public static Spannable getSmiledText(Context context, CharSequence text, float scale) {
		// A null text becomes an empty spannable, so the result is never null.
		Spannable spannable = new SpannableStringBuilder(text == null ? "" : text);
		addSmiles(context, spannable, scale);
		return spannable;
	}

	/**
	 * key 是否为表情代码
	 */
	public static boolean containsKey(String key) {
		for (Pattern pattern : emoticons.keySet()) {
			// matches() requires the whole key to be a single code; a code embedded in longer text
			// returns false.
			if (pattern.matcher(key).matches()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 把文字中的表情代码替换为表情图片，图片按文字大小乘以 scale 显示；返回是否有替换。
	 */
	public static boolean addSmiles(Context context, Spannable spannable, float scale) {
		boolean hasChanges = false;
		// The map is a HashMap, so the patterns are applied in no fixed order.
		for (Map.Entry<Pattern, Integer> entry : emoticons.entrySet()) {
			Matcher matcher = entry.getKey().matcher(spannable);
			while (matcher.find()) {
				// 已替换过的位置不再替换
				if (spannable.getSpans(matcher.start(), matcher.end(), ImageSpan.class).length > 0) {
					continue;
				}
				Drawable drawable = context.getResources().getDrawable(entry.getValue());
				// The image is made square from its own height: a 48 px drawable at scale 0.5
				// becomes 24 by 24.
				int size = (int) (drawable.getIntrinsicHeight() * scale);
				drawable.setBounds(0, 0, size, size);
				// EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the code outside the
				// image span.
				spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				hasChanges = true;
			}
		}
		return hasChanges;
	}
}
