/*
 * Opens the gift-editing screen for the cart. It passes an order-page flag, the function key and
 * the cached customer id, and starts the screen for a result under request code 10086.
 */
package com.wellavan.lightapp.dms.order;

import android.content.Intent;
import android.view.View;

import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.lightapp.product.ProductGiftModifyDMSActivity;

class DMSOrderCartGiftModifyClickListener implements View.OnClickListener {
    final DMSOrderCartActivity activity;

    DMSOrderCartGiftModifyClickListener(DMSOrderCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
                Intent tempIntent = new Intent(activity. mContext, ProductGiftModifyDMSActivity.class);
                // 是否订单页标记
                tempIntent.putExtra("isDMSOrder", true);
                // 标志位
                tempIntent.putExtra("function", activity. functionKey);

                // 客户编码
                tempIntent.putExtra("cmId", JxcCache.getInstance(activity.mContext).loadCmCache(activity.functionKey).getCmId());

                activity.startActivityForResult(tempIntent, 10086);

    }
}
