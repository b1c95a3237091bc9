/*
 * Watches the paid input on the submit screen. On each edit it first resets the allowed range from
 * the rounded receivable (total minus discount) and sets both limit messages. It then stores the
 * parsed paid amount. It shows the debt as receivable minus paid and the cash as paid minus
 * deduction.
 */
package com.wellavan.lightapp.chexiao;

import android.text.Editable;
import android.widget.EditText;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.listener.NumberInputWatcher;

class SubmitPayWatcher extends NumberInputWatcher {
    final CXXSSubmitActivity activity;

    SubmitPayWatcher(CXXSSubmitActivity activity, double maxValue, double minValue, EditText inputView, String maxMessage, String minMessage) {
        super(maxValue, minValue, inputView, maxMessage, minMessage);
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        double change = CXXSSubmitActivity.roundAmount(this.activity, this.activity.totalAmount - this.activity.discountAmount);
        // A receivable of 90 allows paid values from -90 to 90. A receivable of -5 gives a max of
        // 0 and leaves the min at -5.
        setMaxValue(change > 0.0d ? change : 0.0d);
        if (change > 0.0d) {
            change = -change;
        }
        setMinValue(change);
        // The max message is a fixed string, while the min message is rebuilt on each edit to end
        // with the current min.
        setMaxMessage(this.activity.getString(R.string.sh_check_tips_3));
        StringBuilder minMessage = new StringBuilder().append(this.activity.getString(R.string.sh_check_tips));
        // After the step above, change is at most 0, so sign is always empty and the message shows
        // change with its own sign.
        String sign = change > 0.0d ? "-" : "";
        setMinMessage(minMessage.append(sign).append(change).toString());
        // Amount decimal places are applied before super, so the check uses the current setting.
        setDecimalPlaces(PriceUtils.getAmountDecimalMaxLength());
        super.afterTextChanged(editable);
        try {
            this.activity.paidAmount = CommonUtils.parseDoubleOr(this.activity.paidInput.getText().toString(), 0.0d);
            // Example: a receivable of 90 and paid 60 show a debt of 30. With a deduction of 10,
            // cash shows 50.
            this.activity.debtView.setContent("¥" + PriceUtils.formatScaleGrouped(CXXSSubmitActivity.roundAmount(this.activity, (this.activity.totalAmount - this.activity.discountAmount) - this.activity.paidAmount) + "", PriceUtils.getAmountDecimalMaxLength(), true));
            this.activity.cashView.setValue(this.activity.getString(R.string.currency_symbol) + PriceUtils.formatScaleGrouped(CXXSSubmitActivity.roundAmount(this.activity, this.activity.paidAmount - this.activity.deductAmount) + "", PriceUtils.getAmountDecimalMaxLength(), true));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
