package com.wellavan.lightapp.dailyreport.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日报中的表情：文字中的表情代码显示为表情图片。
 */
public class DailySmileUtils {

	/** 表情代码与表情图片 */
	private static final Map<Pattern, Integer> emoticons = new HashMap<Pattern, Integer>();

	/**
	 * 把文字中的表情代码替换为表情图片，图片按文字大小乘以 scale 显示；返回是否有替换。
	 */
	public static boolean addSmiles(Context context, Spannable spannable, float scale) {
		boolean hasChanges = false;
		for (Map.Entry<Pattern, Integer> entry : emoticons.entrySet()) {
			Matcher matcher = entry.getKey().matcher(spannable);
			while (matcher.find()) {
				// 已替换过的位置不再替换
				if (spannable.getSpans(matcher.start(), matcher.end(), ImageSpan.class).length > 0) {
					continue;
				}
				Drawable drawable = context.getResources().getDrawable(entry.getValue());
				int size = (int) (drawable.getIntrinsicHeight() * scale);
				drawable.setBounds(0, 0, size, size);
				spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				hasChanges = true;
			}
		}
		return hasChanges;
	}
}
