package com.wellavan.lightapp.dailyreport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 用户已选的频道（频道编辑中的“我的频道”）。放在可滚动的频道编辑页中，按全部条目的高度显示。
 */
public class ChanelGridView extends GridView {

	public ChanelGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
