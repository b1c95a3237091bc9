/*
 * Runs loadNewer on the fragment when the user pulls the list down to refresh.
 */
package com.wellavan.lightapp.kaoqin.clockin;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

// 下拉刷新实现方法
class RefreshListener2 implements CustomListview.OnRefreshListener {
    final ClockInListFragment2 fragment;

    RefreshListener2(ClockInListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadNewer();
    }
}
