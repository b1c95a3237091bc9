/*
 * Opens the DMS gift-edit screen for the cart and waits for its result.
 */
package com.wellavan.lightapp.dms.caigoudingdan;

import android.content.Intent;
import android.view.View;

import com.wellavan.lightapp.product.ProductGiftModifyDMSActivity;

// 修改赠品点击监听
class GiftModifyClickListener implements View.OnClickListener {
    final DMSCGOrderCartActivity activity;

    GiftModifyClickListener(DMSCGOrderCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 跳转到赠品修改页面
        Intent giftIntent = new Intent(this.activity.mContext,
                ProductGiftModifyDMSActivity.class);
        giftIntent.putExtra("function", this.activity.function);
        giftIntent.putExtra("cmId",
                this.activity.readOnly ? "" : this.activity.customerSelectView.getCustomerId());
        // 10086 is the request code that comes back to this activity in onActivityResult.
        this.activity.startActivityForResult(giftIntent, 10086);
    }
}
