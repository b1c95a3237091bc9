/*
 * Adds nothing to GridView in the code here; both constructors pass their arguments straight to
 * the matching GridView constructors.
 */
package com.wellavan.lightapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Base of the expandable grid views used in chat panels.
 */
public class GridViewWithHeaderAndFooter extends GridView {

	public GridViewWithHeaderAndFooter(Context context) {
		super(context);
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
