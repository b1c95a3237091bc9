/*
 * Each click appends one new gift row, built by the activity, to the end of the gift container.
 */
package com.wellavan.lightapp.product;

import android.view.View;

class ProductGiftAddClickListener implements View.OnClickListener {
    final ProductGiftModifyDMSActivity activity;

    ProductGiftAddClickListener(ProductGiftModifyDMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.giftContainer.addView(activity.createGiftView());
    }
}
