/*
 * Reuses all of BaseDateView's behaviour and only swaps in the vertical layout through the
 * protected constructor, so that layout must hold every view BaseDateView looks up, including
 * bdv_tv_clear. cacheKey is only stored for callers to read back.
 */
package com.wellavan.lightapp.view;

import android.content.Context;
import android.util.AttributeSet;

import com.welmerex.shennongke.client.R;

/**
 * Date field with the label above the date. In a visit's custom form it also carries the key its
 * value is cached under and the detail screen its value links to.
 */
public class BaseDateView_vertical extends BaseDateView {

	private String cacheKey;
	private String targetKey;
	private String targetParam;

	public BaseDateView_vertical(Context context) {
		this(context, null);
	}

	public BaseDateView_vertical(Context context, AttributeSet attrs) {
		super(context, attrs, R.layout.base_date_view_vertical);
	}

	public void setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
	}

	public String getCacheKey() {
		return cacheKey;
	}

	public String getTargetKey() {
		return targetKey;
	}

	public String getTargetParam() {
		return targetParam;
	}
}
