/*
 * Keeps the relevant-order products screen's submit button in step with the selected product
 * count. A positive count enables the button and appends the count, so 3 gives the submit label
 * followed by "(3)". Zero or less disables it and shows the plain label.
 */
package com.wellavan.lightapp.returngoods;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.product.listener.ProductLoadCallback;

class ProductSelectCountListener implements ProductLoadCallback {

    final CRGRelavantOrderProductsActy activity;

    ProductSelectCountListener(CRGRelavantOrderProductsActy activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(JxcCacheRecord record) {
    }

    @Override
    public void onCountChanged(int productCount) {

        if (productCount > 0) {
            activity.submitButton.setEnabled(true);
            activity.submitButton.setText(activity
                    .getString(R.string.submit) + "(" + productCount
                    + ")");
        } else {
            activity.submitButton.setEnabled(false);
            activity.submitButton.setText(activity
                    .getString(R.string.submit));
        }
    }
}
