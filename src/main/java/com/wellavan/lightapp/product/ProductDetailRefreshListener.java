/*
 * Reloads the detail page's product when the view is clicked, passing the product the activity
 * holds at that moment.
 */
package com.wellavan.lightapp.product;

import android.view.View;

class ProductDetailRefreshListener implements View.OnClickListener {
    final ProductDetailFullViewActivity activity;

    ProductDetailRefreshListener(ProductDetailFullViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ProductDetailFullViewActivity.reloadProduct(activity, activity.product);
    }
}
