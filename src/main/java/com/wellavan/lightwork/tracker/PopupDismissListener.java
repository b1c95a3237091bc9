/*
 * When the popup closes while the fragment's expanded flag is set, turns the arrow back through
 * the fragment's static rotateArrow with false.
 */
package com.wellavan.lightwork.tracker;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final TrackerListFragment fragment;

    PopupDismissListener(TrackerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        if (this.fragment.expanded) {
            TrackerListFragment.rotateArrow(this.fragment, false);
        }
    }
}
