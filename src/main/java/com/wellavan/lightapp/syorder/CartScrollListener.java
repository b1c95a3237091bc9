/*
 * While the list scrolls, shows the floating total layout once the in-list total layout has moved
 * above the bottom of the title bar.
 */
package com.wellavan.lightapp.syorder;

import android.view.View;
import android.widget.AbsListView;

class CartScrollListener implements AbsListView.OnScrollListener {
	final SyOrderCartActivity activity;

	CartScrollListener(SyOrderCartActivity context) {
		activity = context;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		int[] location = new int[2];
		int[] location1 = new int[2];

		activity.topCartLayout.getLocationOnScreen(location);// 购物车总价布局的屏幕位置
		activity.titleLayout.getLocationOnScreen(location1);// 标题布局的屏幕位置
		int y = location[1];
		int y1 = location1[1] + activity.titleLayout.getHeight();
		// Both positions are screen coordinates. For example, a title top of 50 and height 100
		// give y1 = 150, and a total bar top of 120 makes the floating layout visible.
		if (y < y1) {
			activity.topCartFloatLayout.setVisibility(View.VISIBLE);
		} else {
			activity.topCartFloatLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
