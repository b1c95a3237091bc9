/*
 * Load-more callback for the record list: clears refreshing so the reply is appended, then
 * requests the page number the handler has already advanced.
 */
package com.wellavan.lightapp.kaoqin.clockin;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class ListLoadMoreListener implements CustomListview.OnLoadMoreListener {
    final DakaListFragment fragment;

    ListLoadMoreListener(DakaListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.refreshing = false;
        fragment.requestData();
    }
}
