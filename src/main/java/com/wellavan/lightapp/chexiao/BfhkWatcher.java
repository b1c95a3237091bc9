/*
 * Number input watcher that BfhkFocusListener attaches while the field has focus.
 */
package com.wellavan.lightapp.chexiao;

import android.text.Editable;
import android.widget.EditText;

import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.listener.NumberInputWatcher;

class BfhkWatcher extends NumberInputWatcher {
    final BfhkFocusListener focusListener;

    BfhkWatcher(BfhkFocusListener focusListener, double maxValue, EditText inputView, String message) {
        super(maxValue, inputView, message);
        this.focusListener = focusListener;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The allowed decimal places are reread from PriceUtils.getNumDecimalMaxLength() before
        // super checks the text, so the check uses the current setting.
        setDecimalPlaces(PriceUtils.getNumDecimalMaxLength());
        super.afterTextChanged(editable);
        if (isReverted()) {
        }
    }
}
