/*
 * Advances the search to the next page and requests it. isRefresh stays false, so the handler
 * appends the results to the existing list.
 */
package com.wellavan.lightapp.dms.huidanqueren;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.dailyreport.view.CustomListview;

/**
 * DMSHDOrderListActivity 的上滑加载更多回调。
 */
class OrderListLoadMoreListener implements CustomListview.OnLoadMoreListener {

    final DMSHDOrderListActivity activity;

    OrderListLoadMoreListener(DMSHDOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // "1" becomes "2". With 1 as the fallback given to parseIntOr, that case also yields "2".
        activity.searchParams.pageNo = (CommonUtils.parseIntOr(activity.searchParams.pageNo, 1) + 1) + "";
        activity.requestOrderList(activity.searchParams);
    }

}
