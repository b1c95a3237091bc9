/*
 * Forwards every click on its view to the product detail activity's back method.
 */
package com.wellavan.lightapp.product;

import android.view.View;

class ProductDetailBackListener implements View.OnClickListener {
    final ProductDetailFullViewActivity activity;

    ProductDetailBackListener(ProductDetailFullViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.back();
    }
}
