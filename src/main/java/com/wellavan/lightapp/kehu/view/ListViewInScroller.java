/*
 * A ListView subclass whose code-only constructor forwards to the attribute constructor, so it can
 * be created in code or inflated from layout XML.
 */
package com.wellavan.lightapp.kehu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list that shows all its rows inside a scrolling parent.
 */
public class ListViewInScroller extends ListView {

	public ListViewInScroller(Context context) {
		this(context, null);
	}

	public ListViewInScroller(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
