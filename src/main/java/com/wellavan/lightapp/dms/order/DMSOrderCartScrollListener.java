/*
 * Shows a sticky copy of the list header while the real header sits above the title bar's bottom
 * edge, and hides it otherwise. The check runs on every scroll callback and uses on-screen
 * coordinates.
 */
package com.wellavan.lightapp.dms.order;

import android.view.View;
import android.widget.AbsListView;

class DMSOrderCartScrollListener implements AbsListView.OnScrollListener{

    final DMSOrderCartActivity activity;
    DMSOrderCartScrollListener(DMSOrderCartActivity DMSOrderCartActivity) {
        activity = DMSOrderCartActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int[] location = new int[2];
        int[] locationList = new int[2];
        activity. headerView.getLocationOnScreen(location);
        activity. titleBar.getLocationOnScreen(locationList);
        int headHeight = location[1];
        int listHeight = activity. titleBar.getHeight();
        // Example: a title bar whose top is at y=50 and whose height is 100 gives a threshold of
        // 150. A header top at y=120 shows the sticky header; a header top at y=200 hides it.
        if (headHeight < (locationList[1] + listHeight)) {
            activity. stickyHeader.setVisibility(View.VISIBLE);
        } else {
            activity. stickyHeader.setVisibility(View.GONE);
        }

    }
}
