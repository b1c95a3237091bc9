/*
 * Limits price input on the promotion group detail screen through NumberInputWatcher, using the
 * max value, field and message it was built with.
 */
package com.wellavan.lightapp.product;

import android.text.Editable;
import android.widget.EditText;

import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.listener.NumberInputWatcher;

class CuXiaoZuPriceWatcher extends NumberInputWatcher {
    final CuXiaoZuDetailActivity activity;

    CuXiaoZuPriceWatcher(CuXiaoZuDetailActivity activity, double max, EditText et, String maxmsg) {
        super(max, et, maxmsg);
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The decimal-place limit is read from PriceUtils on every edit and set before the parent
        // check runs, so each edit is judged by the current limit.
        setDecimalPlaces(PriceUtils.getNumDecimalMaxLength());
        super.afterTextChanged(s);
        if (isReverted()) {
        }
    }
}
