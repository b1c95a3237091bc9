/*
 * Opens the detail screen for the tapped order, passing its order id and, when present, the menuId
 * from the list screen.
 */
package com.wellavan.lightapp.dms.chepuxiaoshou;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.wellavan.lightapp.dms.chepuxiaoshou.model.ChepuOrder;

/**
 * 处理车谱列表中列表项的点击事件的监听器
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {
    final DMSCPListActivity listActivity;

    ListItemClickListener(DMSCPListActivity listActivity) {
        this.listActivity = listActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Removes the header count from the position to get the index in orders: with one header,
        // position 3 reads orders.get(2).
        ChepuOrder order = listActivity.orders.get(position
                - listActivity.listView.getHeaderViewsCount());
        Intent detailIntent = new Intent(listActivity, DMSCPDetailActivity.class);
        detailIntent.putExtra("orderId", order.orderId);
        // menuId is copied only when the list screen received one, so the detail intent has no
        // menuId otherwise.
        if (this.listActivity.getIntent().hasExtra("menuId"))
            detailIntent.putExtra("menuId", this.listActivity.getIntent()
                    .getStringExtra("menuId"));
        listActivity.startActivity(detailIntent);
    }
}
