/*
 * Reloads products from page one when the list is pulled to refresh.
 */
package com.wellavan.lightapp.syorder.product;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class RefreshListener implements CustomListview.OnRefreshListener {
    final SyProductSelectActivity activity;
    RefreshListener(SyProductSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // restart loading from the first page
        activity.listState.mProductCondition.page = "1";
        // The condition object is shared through listState, so the page reset also stays in place
        // for later load-more calls.
        activity.loadProducts(activity.listState.mProductCondition);
    }
}
