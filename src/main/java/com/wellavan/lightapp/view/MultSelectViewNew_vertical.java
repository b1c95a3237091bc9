/*
 * Subclass of BaseSelectViewNew_vertical that only sets its multiple flag; the third constructor
 * also applies editability.
 */
package com.wellavan.lightapp.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pick-list field for several items, label above the value.
 */
public class MultSelectViewNew_vertical extends BaseSelectViewNew_vertical {

	public MultSelectViewNew_vertical(Context context) {
		this(context, null);
	}

	public MultSelectViewNew_vertical(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Set after the base constructor has run, so that constructor still sees the base's own
		// value of multiple.
		multiple = true;
	}

	public MultSelectViewNew_vertical(Context context, AttributeSet attrs, boolean editable) {
		this(context, attrs);
		setEditable(editable);
	}
}
