/*
 * Watches the deduction input on the submit screen. Before each check it caps the entry and sets
 * the floor to zero. It then stores the parsed deduction and shows cash as the paid amount minus
 * the deduction.
 */
package com.wellavan.lightapp.chexiao;

import android.text.Editable;
import android.widget.EditText;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.listener.NumberInputWatcher;

class SubmitChangeWatcher extends NumberInputWatcher {
    final CXXSSubmitActivity activity;

    SubmitChangeWatcher(CXXSSubmitActivity activity, double maxValue, double minValue, EditText inputView, String maxMessage, String minMessage) {
        super(maxValue, minValue, inputView, maxMessage, minMessage);
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The cap is the smaller of the rounded available balance and the rounded paid amount. For
        // example, a balance of 50 and paid 80 give a cap of 50.
        double change = Math.min(CXXSSubmitActivity.roundAmount(this.activity, this.activity.availableBalance), CXXSSubmitActivity.roundAmount(this.activity, this.activity.paidAmount));
        // The negated test also catches NaN, so a negative, zero or NaN cap becomes 0.
        if (!(change > 0.0d)) {
            change = 0.0d;
        }
        setMaxValue(change);
        setMinValue(0.0d);
        setDecimalPlaces(PriceUtils.getAmountDecimalMaxLength());
        super.afterTextChanged(editable);
        // Any exception while reading or formatting is printed and swallowed, so the watcher keeps
        // running.
        try {
            this.activity.deductAmount = CommonUtils.parseDoubleOr(this.activity.deductInput.getText().toString(), 0.0d);
            // With paid 80 and a deduction of 30, cash shows the currency symbol followed by 50,
            // formatted to the amount decimal places.
            this.activity.cashView.setValue(this.activity.getString(R.string.currency_symbol) + PriceUtils.formatScaleGrouped(CXXSSubmitActivity.roundAmount(this.activity, this.activity.paidAmount - this.activity.deductAmount) + "", PriceUtils.getAmountDecimalMaxLength(), true));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
