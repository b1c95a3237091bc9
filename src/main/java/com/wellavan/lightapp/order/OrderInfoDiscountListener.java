/*
 * Turns a whole-number popup value into a discount amount and the remaining pay amount on the
 * order form.
 */
package com.wellavan.lightapp.order;

import com.wellavan.lightapp.product.NumberInputPopup;
import com.wellavan.lightapp.product.handler.PriceUtils;

class OrderInfoDiscountListener implements NumberInputPopup.NumberInputListener {
	final OrderInfoActivity activity;

	OrderInfoDiscountListener(OrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(int result) {
		double sumAmount = PriceUtils.sumItemAmount(activity.customerId);
		// The value is read as a percentage of the item total. For example, 10 on a sum of 250.0
		// gives a discount of 25.0 and a pay amount of 225.0, which is shown after the currency
		// sign.
		double totalAmount = result * sumAmount / 100.0;
		activity.discountAmountView
				.setText(PriceUtils
						.formatScaleGrouped("" + totalAmount, PriceUtils
								.getAmountDecimalMaxLength(), false));
		String amount = PriceUtils.formatScaleGrouped(""
				+ (sumAmount - totalAmount),
				PriceUtils.getAmountDecimalMaxLength(), true);
		activity.payAmountView.setText("¥" + amount);
	}
}
