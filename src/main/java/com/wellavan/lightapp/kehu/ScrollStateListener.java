/*
 * Hides the soft keyboard as soon as the user starts a touch drag on the multi-select customer
 * search list. Fling and idle state changes leave the keyboard as it is.
 */
package com.wellavan.lightapp.kehu;

import android.widget.AbsListView;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

/**
 * 列表滚动监听器。
 *
 */
class ScrollStateListener extends CustomListview.CustomListviewScrollListener {
    final CMSearchingMultiModeActivity activity;

    ScrollStateListener(CMSearchingMultiModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            activity.hideSoftInput();
        }
    }
}
