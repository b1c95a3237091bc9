/*
 * Share button handler. It records a product_share analytics event with Umeng, then asks the
 * detail activity to share its product.
 */
package com.wellavan.lightapp.product;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class ProductDetailShareListener implements View.OnClickListener {
    final ProductDetailFullViewActivity activity;

    ProductDetailShareListener(ProductDetailFullViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(activity.mContext, "product_share");
        activity.shareProduct();
    }
}
