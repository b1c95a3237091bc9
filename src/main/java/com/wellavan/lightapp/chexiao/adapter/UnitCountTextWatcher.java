/*
 * Number watcher for a per-unit count field, created by UnitCountFocusListener with the maximum
 * and warning text that NumberInputWatcher checks.
 */
package com.wellavan.lightapp.chexiao.adapter;

import android.text.Editable;
import android.widget.EditText;

import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.listener.NumberInputWatcher;

class UnitCountTextWatcher extends NumberInputWatcher {
    final UnitCountFocusListener listener;

    UnitCountTextWatcher(UnitCountFocusListener tempCountView, double maxAmount, EditText countEdit, String s) {
        super(maxAmount, countEdit, s);
        this.listener = tempCountView;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Decimal places are re-read before each change is validated, so a changed setting applies
        // from the next keystroke.
        this.setDecimalPlaces(PriceUtils.getNumDecimalMaxLength());
        super.afterTextChanged(s);
        if (isReverted()) {
        }

    }
}
