/*
 * Shows or hides a floating header as the order screen scrolls, by comparing where two header
 * views sit on screen.
 */
package com.wellavan.lightapp.chexiao;

import android.view.View;

import com.wellavan.lightapp.kehu.view.FloatScrollView;

class FloatScrollListener implements FloatScrollView.ScrollListener {
    final CXJQDHActivity activity;

    FloatScrollListener(CXJQDHActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(int scrollY) {
        int[] headerLocationY = new int[2];
        int[] headerNoButtonLocationY = new int[2];
        // Screen positions are compared. If the top of header is above the bottom edge of
        // headerNoButton (its top plus its height), floatHeader is shown. For example, with that
        // edge at 200 and header's top at 180 it is visible; at 220 it is gone.
        this.activity.header.getLocationOnScreen(headerLocationY);
        this.activity.headerNoButton.getLocationOnScreen(headerNoButtonLocationY);
        int headerY = headerLocationY[1];
        int headerNoButtonY = headerNoButtonLocationY[1] + this.activity.headerNoButton.getHeight();
        if (headerY < headerNoButtonY) {
            this.activity.floatHeader.setVisibility(View.VISIBLE);
        } else {
            this.activity.floatHeader.setVisibility(View.GONE);
        }

    }
}
