/*
 * Asks the fragment for the next older page whenever the list's load-more is triggered at its
 * bottom.
 */
package com.wellavan.lightapp.kaoqin.clockin;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class LoadMoreListener2 implements CustomListview.OnLoadMoreListener {
    final ClockInListFragment2 fragment;

    LoadMoreListener2(ClockInListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadOlder();
    }
}
