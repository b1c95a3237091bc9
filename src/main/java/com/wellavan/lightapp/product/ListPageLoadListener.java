/*
 * Loads the next page of the product list when the list asks for more. It advances the stored page
 * index, queries again, then tells the list the load is complete.
 */
package com.wellavan.lightapp.product;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.dailyreport.view.CustomListview;

class ListPageLoadListener implements CustomListview.OnLoadMoreListener {
    final BaseProductSelectActivityDMS activity;

    ListPageLoadListener(BaseProductSelectActivityDMS activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // The stored index is text, so it is parsed, raised by one and written back; pageIndex "3"
        // becomes "4".
        int nextPage = CommonUtils.parseIntOr(this.activity.params.sortType.pageIndex, 1) + 1;
        this.activity.params.sortType.pageIndex = new StringBuilder(String.valueOf(nextPage)).toString();
        this.activity.queryWithKeyword();
        // The list is told the load is complete right after queryWithKeyword returns.
        this.activity.productListView.onLoadMoreComplete();
    }
}
