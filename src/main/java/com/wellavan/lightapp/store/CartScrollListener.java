/*
 * Shows the scroll-to-top button while the list header sits above the list's bottom edge on
 * screen, and hides it otherwise; the check runs again on every scroll callback.
 */
package com.wellavan.lightapp.store;

import android.view.View;
import android.widget.AbsListView;

//购物车列表滚动监听
class CartScrollListener implements AbsListView.OnScrollListener {

	final StoreCartActivity cartActivity;
	
	CartScrollListener(StoreCartActivity cartActivity) {
		this.cartActivity = cartActivity;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	 @Override
	 public void onScroll(AbsListView view, int firstVisibleItem,
												int visibleItemCount, int totalItemCount) {
	     // 头部在屏幕上的 Y 坐标
		 int[] location = new int[2]; 
     this.cartActivity.headerLayout.getLocationOnScreen(location); 
     int headerLocationY = location[1]; 
     
     int[] location1 = new int[2]; 
     this.cartActivity.listView.getLocationOnScreen(location1); 
     int listAndDragLocationY = location1[1]; 
     int listlength = this.cartActivity.listView.getHeight();
     // The list's bottom on screen is its top Y plus its height: a top of 200 and a height of 800
     // give 1000, so a header at Y 950 shows the button and one at 1200 hides it.
     int sum1 = listAndDragLocationY + listlength;
     
     //头部位于列表底边之上时显示，否则隐藏
     if (headerLocationY < sum1) {
       this.cartActivity.scrollTopButton.setVisibility(View.VISIBLE);
     } else {
       this.cartActivity.scrollTopButton.setVisibility(View.GONE);
     } 
	 }
}
