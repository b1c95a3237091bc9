/*
 * Turns on the clear button right after the vertical base constructor runs, so every instance
 * starts with it, whether built in code or from layout attributes. The one-argument constructor
 * passes null attributes.
 */
package com.wellavan.lightapp.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Vertical date field with a clear button while a date is picked.
 */
public class DateViewHasClear_vertical extends BaseDateView_vertical {

	public DateViewHasClear_vertical(Context context) {
		this(context, null);
	}

	public DateViewHasClear_vertical(Context context, AttributeSet attrs) {
		super(context, attrs);
		setShowClear(true);
	}
}
