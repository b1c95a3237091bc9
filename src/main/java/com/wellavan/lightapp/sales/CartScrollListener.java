/*
 * Shows the floating bottom bar while the cart header sits above the title bar's bottom edge,
 * checked on every scroll.
 */
package com.wellavan.lightapp.sales;

import android.view.View;
import android.widget.AbsListView;

/**
 * 头部滚出屏幕后显示悬浮的扫码/添加栏。
 */
class CartScrollListener implements AbsListView.OnScrollListener {
	final SalesCartActivity activity;

	CartScrollListener(SalesCartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		int[] location1 = new int[2];
		int[] location2 = new int[2];
		activity.headerCartLayout.getLocationOnScreen(location1);
		activity.titleBar.getLocationOnScreen(location2);
		// Screen y values: a title at 100 with height 80 gives 180, so a header at 150 shows the
		// bar and one at 200 hides it.
		if (location1[1] < location2[1] + activity.titleBar.getHeight()) {
			activity.bottomFrame.setVisibility(View.VISIBLE);
		} else {
			activity.bottomFrame.setVisibility(View.GONE);
		}
	}
}
