/*
 * Opens DMSFaHuoListActivity for the order shown on the detail screen, passing its orderId as the
 * "orderId" extra; no result is expected back.
 */
package com.wellavan.lightapp.dms.caigoudingdan;

import android.content.Intent;
import android.view.View;

// 查询发货按钮点击监听器
class OrderDetailFaHuoClickListener implements View.OnClickListener {
    final DMSCGOrderDetailActivity activity;

    OrderDetailFaHuoClickListener(DMSCGOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent faHuoIntent = new Intent(this.activity.mContext,
                DMSFaHuoListActivity.class);
        faHuoIntent.putExtra("orderId", this.activity.orderId);
        this.activity.startActivity(faHuoIntent);
    }
}
