/*
 * DataLoader callback for one product code: onStart shows a progress dialog, and onResult ignores
 * the count and requests default sales info for productCode with an empty first argument, handing
 * PriceUtils a ProductLoadListener that records the result on the activity.
 */
package com.wellavan.lightapp.diaobodan;

import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.product.handler.PriceUtils;

class ProductLoadCallback implements DataLoader.LoadCallback {

    final AddDBDActivity activity;
    final String productCode;

    ProductLoadCallback(AddDBDActivity activity, String productCode) {
        this.activity = activity;
        this.productCode = productCode;
    }

    @Override
    public void onStart() {
        activity.showProgressDialog("");
    }

    @Override
    public void onResult(int cnt) {
        PriceUtils.requestSalesInfoDefault(activity.mContext, "", productCode, new ProductLoadListener(this));
    }
}
