/*
 * Number-input watcher for one per-unit count field. It refreshes the decimal place limit from
 * PriceUtils on each change, then lets NumberInputWatcher apply its maximum check with the message
 * it was built with.
 */
package com.wellavan.lightapp.product.cart;

import android.text.Editable;
import android.widget.EditText;

import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.listener.NumberInputWatcher;

class UnitCountTextWatcher extends NumberInputWatcher {

    final UnitFocusHandler  store;
    UnitCountTextWatcher(UnitFocusHandler store, double maxValue,
                                        EditText focus, String msg) {
        super(maxValue, focus, msg);
        this.store = store;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 设置小数位
        setDecimalPlaces(PriceUtils.getNumDecimalMaxLength());

        super.afterTextChanged(s);

        if (isReverted()) {
        }
    }
}
