/*
 * Runs the order query again with the current query parameters, leaving the page number unchanged.
 */
package com.wellavan.lightapp.dms.chepuxiaoshou;

import android.view.View;

/**
 * 点击选择后开始按条件查询的事件监听器
 */
class ListQueryClickListener implements View.OnClickListener {
    final DMSCPListActivity listActivity;

    ListQueryClickListener(DMSCPListActivity listActivity) {
        this.listActivity = listActivity;
    }

    @Override
    public void onClick(View view) {
        this.listActivity.loadOrders(this.listActivity.queryParams);
    }
}
