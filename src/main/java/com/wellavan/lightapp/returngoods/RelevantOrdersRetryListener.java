/*
 * When the relevant-orders list asks for more rows, the request is passed unchanged to the
 * activity's loadMore.
 */
package com.wellavan.lightapp.returngoods;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class RelevantOrdersRetryListener implements CustomListview.OnLoadMoreListener {

    final CRGRelanvantOrdersActy activity;

    RelevantOrdersRetryListener(CRGRelanvantOrdersActy activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadMore();
    }
}
