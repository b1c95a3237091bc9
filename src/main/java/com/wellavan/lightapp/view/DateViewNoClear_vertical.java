/*
 * Adds no behaviour to BaseDateView_vertical and never calls setShowClear. Both constructors pass
 * straight through; the one-argument form passes null attributes.
 */
package com.wellavan.lightapp.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Vertical date field without a clear button.
 */
public class DateViewNoClear_vertical extends BaseDateView_vertical {

	public DateViewNoClear_vertical(Context context) {
		this(context, null);
	}

	public DateViewNoClear_vertical(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
