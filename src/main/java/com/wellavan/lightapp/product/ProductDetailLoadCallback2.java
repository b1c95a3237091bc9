/*
 * Loader callback for the product detail page. It shows a progress dialog while loading, then
 * rereads the product from the offline cache using the pdId intent extra. It then displays the
 * product or closes the page.
 */
package com.wellavan.lightapp.product;

import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.kehu.detail.DataLoader;

class ProductDetailLoadCallback2 implements DataLoader.LoadCallback {
    final ProductDetailFullViewActivity activity;

    ProductDetailLoadCallback2(ProductDetailFullViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showProgressDialog("", false);
    }

    @Override
    public void onResult(int code) {
        activity.dismissProgressDialog();
        // The result code is ignored, so the cache lookup alone decides whether the page shows or
        // finishes.
        activity.product = ProductOfflineCache.getInstance(activity.mContext).getProductById(activity.getIntent().getStringExtra("pdId"));
        if (activity.product == null) {
            activity.finish();
        } else {
            activity.showProduct();
        }
    }
}
