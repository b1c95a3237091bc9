/*
 * Loads the next page of orders by incrementing the page number held in the shared query
 * parameters and re-running the query.
 */
package com.wellavan.lightapp.dms.order;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.dailyreport.view.CustomListview;

class DMSOrderListPageLoadListener implements CustomListview.OnLoadMoreListener{
    final DMSOrderListActivity activity;

    DMSOrderListPageLoadListener(DMSOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // pageNo is parsed with 1 as the fallback argument and then incremented; for example, "3"
        // becomes "4".
        activity.queryParams.pageNo = ""
                + (CommonUtils.parseIntOr(
                activity.queryParams.pageNo, 1) + 1);
        activity.queryOrders(activity.queryParams);
    }
}
