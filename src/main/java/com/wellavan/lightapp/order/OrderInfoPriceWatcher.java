/*
 * Keeps the pay amount in step with a typed discount amount, on top of the min/max checks done by
 * NumberInputWatcher.
 */
package com.wellavan.lightapp.order;

import android.text.Editable;
import android.widget.EditText;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.listener.NumberInputWatcher;

class OrderInfoPriceWatcher extends NumberInputWatcher {
	final OrderInfoActivity activity;

	OrderInfoPriceWatcher(OrderInfoActivity activity, double min, double max,
			EditText editText, String errorMinStr, String errorMaxStr) {
		super(min, max, editText, errorMinStr, errorMaxStr);
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Decimal places are set before the base check runs, so input is validated against the
		// current amount precision.
		setDecimalPlaces(PriceUtils.getAmountDecimalMaxLength());
		super.afterTextChanged(s);
		// Skipped when the base class reverted the text. Otherwise unparsable text counts as 0.
		// For example, a total of 300.0 and input "45.5" show 254.5 after the currency sign.
		if (!isReverted()) {
			double sumAmount = PriceUtils.sumItemAmount(activity.customerId);
			sumAmount = CommonUtils.toDoubleOr(sumAmount, 0d);
			double youhui = CommonUtils.parseDoubleOr(s.toString(), 0d);
			double amountNeedPay = sumAmount - youhui;
			String amount = PriceUtils.formatScaleGrouped(
					"" + amountNeedPay,
					PriceUtils.getAmountDecimalMaxLength(), true);
			activity.payAmountView.setText("¥" + amount);
		}
	}
}
