/*
 * Watches the discount input on the submit screen and recalculates the dependent figures after
 * each edit. It reads both the discount and the deduction inputs into the activity. It shows
 * receivable as total minus discount and resets the paid input to that same amount. It shows cash
 * as receivable minus deduction.
 */
package com.wellavan.lightapp.chexiao;

import android.text.Editable;
import android.widget.EditText;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.listener.NumberInputWatcher;

class SubmitDiscountWatcher extends NumberInputWatcher {
    final CXXSSubmitActivity activity;

    SubmitDiscountWatcher(CXXSSubmitActivity activity, double maxValue, EditText inputView, String message) {
        super(maxValue, inputView, message);
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Decimal places come from the amount setting and are refreshed before super checks the
        // text.
        setDecimalPlaces(PriceUtils.getAmountDecimalMaxLength());
        super.afterTextChanged(editable);
        try {
            this.activity.discountAmount = CommonUtils.parseDoubleOr(this.activity.discountInput.getText().toString(), 0.0d);
            this.activity.deductAmount = CommonUtils.parseDoubleOr(this.activity.deductInput.getText().toString(), 0.0d);
            this.activity.receivableView.setContent("¥" + PriceUtils.formatScaleGrouped(CXXSSubmitActivity.roundAmount(this.activity, this.activity.totalAmount - this.activity.discountAmount) + "", PriceUtils.getAmountDecimalMaxLength(), true));
            // The paid input is overwritten with the receivable, so each discount change replaces
            // any paid amount typed before it.
            this.activity.paidInput.setText(PriceUtils.formatScale(CXXSSubmitActivity.roundAmount(this.activity, this.activity.totalAmount - this.activity.discountAmount) + "", PriceUtils.getAmountDecimalMaxLength(), false));
            // Example: a total of 100, discount 10 and deduction 5 give a receivable of 90, paid
            // 90 and cash 85.
            this.activity.cashView.setValue(this.activity.getString(R.string.currency_symbol) + PriceUtils.formatScaleGrouped(CXXSSubmitActivity.roundAmount(this.activity, (this.activity.totalAmount - this.activity.discountAmount) - this.activity.deductAmount) + "", PriceUtils.getAmountDecimalMaxLength(), true));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
