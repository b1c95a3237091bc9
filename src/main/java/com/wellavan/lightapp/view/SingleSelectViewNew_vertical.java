/*
 * One-item pick-list field with its label above the value. Setup lives in
 * BaseSelectViewNew_vertical; this class only adds a window-mode flag.
 */
package com.wellavan.lightapp.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pick-list field for one item, label above the value.
 */
public class SingleSelectViewNew_vertical extends BaseSelectViewNew_vertical {

	public SingleSelectViewNew_vertical(Context context) {
		this(context, null);
	}

	public SingleSelectViewNew_vertical(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Hands the editable flag unchanged to BaseSelectViewNew_vertical.
	 */
	public SingleSelectViewNew_vertical(Context context, AttributeSet attrs, boolean editable) {
		super(context, attrs, editable);
	}

	/**
	 * Package-visible flag; false until setWindowMode is called.
	 */
	boolean windowMode;

	/**
	 * Shown inside a filter window rather than a form.
	 */
	public void setWindowMode(boolean windowMode) {
		this.windowMode = windowMode;
	}
}
