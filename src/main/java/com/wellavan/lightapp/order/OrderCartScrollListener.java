/*
 * Shows a floating copy of the list header while the list scrolls. On each scroll event it
 * compares the anchor view's screen position with the bottom edge of the header view.
 */
package com.wellavan.lightapp.order;

import android.view.View;
import android.widget.AbsListView;

class OrderCartScrollListener implements AbsListView.OnScrollListener {

	final OrderCartActivity cartActivity;
	
	OrderCartScrollListener(OrderCartActivity activity) {

		this.cartActivity=activity;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {

		
	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

		int[] location1 = new int[2];
		int[] location2 = new int[2];
		cartActivity.anchorView.getLocationOnScreen(location1);
		cartActivity.headerView.getLocationOnScreen(location2);
		int y1 = location1[1];
		// y2 is the header's bottom edge on screen. With the header top at 100 and height 50, y2
		// is 150. An anchor at 140 shows the floating header; an anchor at 150 or lower hides it.
		int y2 = location2[1]+cartActivity.headerView.getHeight();
		if(y1<y2){
			cartActivity.floatingHeaderView.setVisibility(View.VISIBLE);
		}else{
			cartActivity.floatingHeaderView.setVisibility(View.GONE);
		}
	}

}
