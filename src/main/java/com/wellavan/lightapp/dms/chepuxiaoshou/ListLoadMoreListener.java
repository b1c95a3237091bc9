/*
 * Asks for the next page of orders: it advances the page in the shared query parameters and
 * reloads the list with them.
 */
package com.wellavan.lightapp.dms.chepuxiaoshou;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.dailyreport.view.CustomListview;

/**
 * 列表加载更多的事件监听器
 */
class ListLoadMoreListener implements CustomListview.OnLoadMoreListener {
    final DMSCPListActivity listActivity;

    ListLoadMoreListener(DMSCPListActivity listActivity) {
        this.listActivity = listActivity;
    }

    @Override
    public void onLoadMore() {
        // Unparseable page text counts as 1: "2" becomes "3", a blank page becomes "2".
        // ListResultHandler steps it back if the load fails.
        this.listActivity.queryParams.page = ""
                + (CommonUtils.parseIntOr(this.listActivity.queryParams.page,
                1) + 1);
        this.listActivity.loadOrders(this.listActivity.queryParams);
    }
}
