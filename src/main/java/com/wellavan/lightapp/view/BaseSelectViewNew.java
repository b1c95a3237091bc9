/*
 * Horizontal variant of the pick-list field: all behaviour comes from BaseSelectViewNew_vertical
 * and only the inflated layout differs.
 */
package com.wellavan.lightapp.view;

import android.content.Context;
import android.util.AttributeSet;

import com.welmerex.shennongke.client.R;

/**
 * Pick-list field with the label left of the value.
 */
public class BaseSelectViewNew extends BaseSelectViewNew_vertical {

	public BaseSelectViewNew(Context context) {
		this(context, null);
	}

	public BaseSelectViewNew(Context context, AttributeSet attrs) {
		super(context, attrs, R.layout.base_select_view);
	}
}
