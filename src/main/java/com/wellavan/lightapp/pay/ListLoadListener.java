/*
 * Forwards each load-more event from the custom list view to the payment list activity's loadMore
 * method, keeping no paging state of its own.
 */
package com.wellavan.lightapp.pay;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class ListLoadListener implements CustomListview.OnLoadMoreListener {

    final PayListActivity activity;

    ListLoadListener(PayListActivity payListActivity) {
        this.activity = payListActivity;
    }

    @Override
    public void onLoadMore() {
        activity.loadMore();
    }
}
