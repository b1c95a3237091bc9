/*
 * Shows the discount number popup.
 */
package com.wellavan.lightapp.chexiao;

import android.view.View;

import com.wellavan.lightapp.product.NumberInputPopup;

class DiscountClickListener implements View.OnClickListener {
    final CXXSSubmitActivity activity;

    DiscountClickListener(CXXSSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The popup is built on the first click and stored on the activity, so later clicks reuse
        // the same popup and its listener.
        if (this.activity.discountPopup == null) {
            this.activity.discountPopup = new NumberInputPopup(this.activity.mContext, new DiscountSelectListener(this));
        }
        this.activity.discountPopup.show();
    }
}
