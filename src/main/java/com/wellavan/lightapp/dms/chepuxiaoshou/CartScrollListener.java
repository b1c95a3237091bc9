/*
 * Shows or hides the cart's back-to-top button on each scroll by comparing screen positions of the
 * list and the bottom bar.
 */
package com.wellavan.lightapp.dms.chepuxiaoshou;

import android.view.View;
import android.widget.AbsListView;

/**
 * 购物车界面的列表滚动 事件监听器
 */
class CartScrollListener implements AbsListView.OnScrollListener {
    final DMSCPCartActivity cartActivity;

    CartScrollListener(DMSCPCartActivity cartActivity) {
        this.cartActivity = cartActivity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Filled by getLocationOnScreen as {x, y}, so index 1 holds the on-screen y coordinate.
        int loc1[] = new int[2];
        int loc2[] = new int[2];
        cartActivity.listView.getLocationOnScreen(loc1);
        cartActivity.bottomBar.getLocationOnScreen(loc2);
        int lvy = loc1[1];
        // Bottom edge of the bottom bar: bar at y=80 with height 50 gives 130, so a list whose top
        // is at y=100 shows the button.
        int top = loc2[1] + cartActivity.bottomBar.getHeight();
        if (lvy < top) {
            cartActivity.backTopButton.setVisibility(View.VISIBLE);
        } else {
            cartActivity.backTopButton.setVisibility(View.GONE);
        }
    }

    /**
     * Only scroll positions matter, so scroll state changes are ignored.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //nothing to do
    }
}
