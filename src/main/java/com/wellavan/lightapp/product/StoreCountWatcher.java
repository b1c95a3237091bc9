/*
 * Limits the number field it watches on the product detail screen to the decimal places given by
 * the number decimal limit, and passes validation to the base watcher.
 */
package com.wellavan.lightapp.product;

import android.text.Editable;
import android.widget.EditText;

import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.listener.NumberInputWatcher;

class StoreCountWatcher extends NumberInputWatcher {
    final ProductDetailActivityNew activity;

    StoreCountWatcher(ProductDetailActivityNew pdan, double dec, EditText edit, String tip) {
        super(dec, edit, tip);
        this.activity = pdan;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The limit is read before every base check so that a changed setting takes effect at
        // once.
        this.setDecimalPlaces(PriceUtils.getNumDecimalMaxLength());
        super.afterTextChanged(s);
        if (!this.isReverted()) ;
    }
}
