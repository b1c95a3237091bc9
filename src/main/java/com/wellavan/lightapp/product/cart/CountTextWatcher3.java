/*
 * Number input watcher for the per-unit count fields that applies the current decimal-place limit
 * from PriceUtils before the base NumberInputWatcher handles each edit.
 */
package com.wellavan.lightapp.product.cart;

import android.text.Editable;
import android.widget.EditText;

import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.listener.NumberInputWatcher;

class CountTextWatcher3 extends NumberInputWatcher {

    final CountFocusListener3 focusListener;

    CountTextWatcher3(CountFocusListener3 focusListener, double num, EditText numText, String maxHintStr) {
        super(num, numText, maxHintStr);
        this.focusListener = focusListener;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Set before the super call, so each edit is checked against the limit read at that moment
        // rather than one fixed at construction.
        setDecimalPlaces(PriceUtils.getNumDecimalMaxLength());
        super.afterTextChanged(s);
        if (isReverted()) {
        }
    }
}
