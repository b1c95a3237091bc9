/*
 * Number input watcher that BfhkPriceFocusListener attaches to a field.
 */
package com.wellavan.lightapp.chexiao;

import android.text.Editable;
import android.widget.EditText;

import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.listener.NumberInputWatcher;

class BfhkPriceWatcher extends NumberInputWatcher {
    final BfhkPriceFocusListener focusListener;

    BfhkPriceWatcher(BfhkPriceFocusListener focusListener, double maxValue, EditText inputView, String message) {
        super(maxValue, inputView, message);
        this.focusListener = focusListener;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The decimal-place limit is reloaded from PriceUtils.getNumDecimalMaxLength() before
        // super runs, so the base check already uses the current setting.
        setDecimalPlaces(PriceUtils.getNumDecimalMaxLength());
        super.afterTextChanged(editable);
        if (isReverted()) {
        }
    }
}
