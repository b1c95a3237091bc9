/*
 * Shows the activity's floatView while topView's on-screen top lies above the bottom edge of
 * anchorView and hides it otherwise; the scroll offset t is unused, and positions are read on
 * every scroll event.
 */
package com.wellavan.lightapp.diaobodan;

import android.view.View;

import com.wellavan.lightapp.kehu.view.FloatScrollView;

class ScrollListener implements FloatScrollView.ScrollListener {

    final AddDBDActivity activity;

    ScrollListener(AddDBDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(int t) {
        int[] local = new int[2];
        int[] anchor = new int[2];
        activity.topView.getLocationOnScreen(local);
        activity.anchorView.getLocationOnScreen(anchor);
        int remote = local[1];

        // Example: anchor top at 100 with height 50 gives off 150; a top view at 120 shows the
        // float view, and one at 160 hides it.
        int off = anchor[1] + activity.anchorView.getHeight();

        // show the floating view once the top view has scrolled above the anchor's bottom edge
        if (remote < off) {
            activity.floatView.setVisibility(View.VISIBLE);
        } else {
            activity.floatView.setVisibility(View.GONE);
        }
    }
}
