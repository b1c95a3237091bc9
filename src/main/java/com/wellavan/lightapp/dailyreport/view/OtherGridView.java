/*
 * A grid that always reports the full height of all its rows.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 其他可添加的频道。放在可滚动的频道编辑页中，按全部条目的高度显示。
 */
public class OtherGridView extends GridView {

	public OtherGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, since its top two
		// bits carry the mode. AT_MOST with that size lets the grid lay out every row instead of
		// scrolling inside a scroll parent.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
