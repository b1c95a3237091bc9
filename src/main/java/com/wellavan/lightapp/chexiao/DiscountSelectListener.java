/*
 * Turns the number picked in the discount popup into text for the activity's discount input.
 */
package com.wellavan.lightapp.chexiao;

import com.wellavan.lightapp.product.NumberInputPopup;
import com.wellavan.lightapp.product.handler.PriceUtils;

class DiscountSelectListener implements NumberInputPopup.NumberInputListener {
    final DiscountClickListener clickListener;

    DiscountSelectListener(DiscountClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onConfirm(int value) {
        // The written figure is the total times (100 - value) / 100, rounded to two places. For
        // example, a total of 200 and a value of 15 give 170.0.
        this.clickListener.activity.discountInput.setText("" + PriceUtils.roundTo(this.clickListener.activity.totalAmount * (100 - value) / 100.0d, 2));
    }
}
