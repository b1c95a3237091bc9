/*
 * One-item pick-list field with its label beside the value. Both constructors leave all setup to
 * BaseSelectViewNew.
 */
package com.wellavan.lightapp.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pick-list field for one item, label left of the value.
 */
public class SingleSelectViewNew extends BaseSelectViewNew {

	public SingleSelectViewNew(Context context) {
		this(context, null);
	}

	public SingleSelectViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
