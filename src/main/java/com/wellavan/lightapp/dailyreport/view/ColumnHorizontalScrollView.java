/*
 * Watches the horizontal scroll of the tab strip and sets the open-editing button selected while
 * tabs remain hidden to the right; setParam must be called before any of this works.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * 可左右滑动的频道标签栏。右侧还有未显示的标签时，打开频道编辑的按钮为选中状态（提示还有更多频道）。
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

	private LinearLayout columnContainer;
	private ImageView columnToOpen;

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setParam(Activity activity, int screenWidth, LinearLayout columnContainer,
			ImageView columnToOpen, RelativeLayout columnLayout) {
		this.columnContainer = columnContainer;
		this.columnToOpen = columnToOpen;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Until setParam has run, scroll changes are ignored.
		if (columnContainer != null) {
			// Example: container 800 wide, view 360, scrolled to 300 gives 800 > 660, selected; at
			// 440, 800 > 800 is false, so not selected.
			columnToOpen.setSelected(columnContainer.getWidth() > l + getWidth());
		}
	}
}
