/*
 * When the popup it is attached to closes, stores false under the key tracker_dist_search_dept
 * through AppHelper.saveBoolean, using TrackerMainActivity as the context.
 */
package com.wellavan.lightwork.tracker;

import android.widget.PopupWindow;

import com.welmerex.gaea.client.printer.AppHelper;

class SearchDeptDismissListener implements PopupWindow.OnDismissListener {
    final TrackerMainActivity activity;

    SearchDeptDismissListener( TrackerMainActivity tacthis ) {
        activity = tacthis;
    }

    @Override
    public void onDismiss() {
        AppHelper.saveBoolean(activity, "tracker_dist_search_dept", false);
    }
}
