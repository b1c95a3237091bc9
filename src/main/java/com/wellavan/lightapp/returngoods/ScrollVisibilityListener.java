/*
 * Shows or hides the floating customer tag as the product list scrolls by comparing screen
 * positions. The tag is visible while the customer tag view's top lies above the list's bottom
 * edge, and hidden otherwise.
 */
package com.wellavan.lightapp.returngoods;

import android.view.View;
import android.widget.AbsListView;

class ScrollVisibilityListener implements AbsListView.OnScrollListener {

    final CustomerReturnGoodsAddActy activity;

    ScrollVisibilityListener(CustomerReturnGoodsAddActy activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // getLocationOnScreen writes x into index 0 and y into index 1, so only index 1 is read.
        int[] customerTagLoc = new int[2];
        int[] listLoc = new int[2];

        activity.customerTagView.getLocationOnScreen(customerTagLoc);
        int y = customerTagLoc[1];

        // listView loc
        activity.productListView.getLocationOnScreen(listLoc);
        int listHeight = activity.productListView.getHeight();

        // Example: a list top of 200 with a height of 800 gives a bottom edge of 1000. A tag at y
        // 950 shows the floating tag, while a tag at y 1000 hides it.
        if (y < listLoc[1] + listHeight) {
            activity.floatingCustomerTag.setVisibility(View.VISIBLE);
        } else {
            activity.floatingCustomerTag.setVisibility(View.GONE);
        }
    }
}
