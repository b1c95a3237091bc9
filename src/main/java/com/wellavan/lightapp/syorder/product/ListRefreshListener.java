/*
 * Loads the next batch when the list asks for more, passing the activity's shared product
 * condition unchanged.
 */
package com.wellavan.lightapp.syorder.product;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class ListRefreshListener implements CustomListview.OnLoadMoreListener {
    final SyProductSelectActivity activity;
    ListRefreshListener(SyProductSelectActivity activity){
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // The page in mProductCondition decides what is fetched, so the page is not advanced here.
        activity.loadProducts(activity.listState.mProductCondition);
    }
}
