/*
 * Opens the gift adjustment screen for the current cart, passing the function id and the id of the
 * customer cached for that function.
 */
package com.wellavan.lightapp.dms.chepuxiaoshou;

import android.content.Intent;
import android.view.View;

import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.lightapp.product.ProductGiftModifyDMSActivity;

/**
 * 处理购物车界面赠品调整按钮被点击时的事件监听器
 */
class CartGiftModifyClickListener implements View.OnClickListener {
    final DMSCPCartActivity cartActivity;

    CartGiftModifyClickListener(DMSCPCartActivity cartActivity) {
        this.cartActivity = cartActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(cartActivity.mContext,
                ProductGiftModifyDMSActivity.class);
        intent.putExtra("function", this.cartActivity.functionId);
        // Reads the customer cached under this functionId, which CartCustomerChangeListener saves
        // when a customer is chosen.
        intent.putExtra("cmId", JxcCache.getInstance(cartActivity.mContext).loadCmCache(cartActivity.functionId).getId());
        // Started for a result, so the outcome comes back to the cart activity's onActivityResult
        // under request code 10086.
        this.cartActivity.startActivityForResult(intent, 10086);
    }
}
