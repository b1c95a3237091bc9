/*
 * Adds no behaviour to BaseDateView and never calls setShowClear. Both constructors pass straight
 * through; the one-argument form passes null attributes.
 */
package com.wellavan.lightapp.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Date field without a clear button.
 */
public class DateViewNoClear extends BaseDateView {

	public DateViewNoClear(Context context) {
		this(context, null);
	}

	public DateViewNoClear(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
