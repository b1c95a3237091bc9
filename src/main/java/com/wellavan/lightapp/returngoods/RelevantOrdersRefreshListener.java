/*
 * A pull-to-refresh on the relevant-orders list reloads the orders by calling loadOrders with
 * true, false and false.
 */
package com.wellavan.lightapp.returngoods;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class RelevantOrdersRefreshListener implements CustomListview.OnRefreshListener {

    final CRGRelanvantOrdersActy activity;

    RelevantOrdersRefreshListener(CRGRelanvantOrdersActy activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadOrders(true, false, false);
    }
}
