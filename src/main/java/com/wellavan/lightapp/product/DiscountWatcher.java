/*
 * Watches the amount field of the product detail screen. While that field has focus, it turns the
 * typed total into a unit price by dividing by the item's quantity. The result is stored on the
 * primary item and written, formatted, into the price field.
 */
package com.wellavan.lightapp.product;

import android.text.Editable;
import android.widget.EditText;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.listener.NumberInputWatcher;

class DiscountWatcher extends NumberInputWatcher {
	final ProductDetailActivityNew activity;

	DiscountWatcher(ProductDetailActivityNew pdan, double dec, EditText edit, String tip) {
		super(dec, edit, tip);
		this.activity = pdan;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only edits made while the amount field has focus are handled, so text set into it while
		// another field is focused does not recompute the price.
		if (this.activity.amountEdit.hasFocus()) {
			this.setDecimalPlaces(PriceUtils.getAmountDecimalMaxLength());
			super.afterTextChanged(s);
			if (!this.isReverted()) {
				// Text that does not parse counts as 0, and so does a missing quantity.
				double inputValue = CommonUtils.parseDoubleOr(s.toString(), 0.0D);
				double countValue = CommonUtils.toDoubleOr(this.activity.primaryItem.getQuantity(), 0.0D);
				// A quantity of zero leaves the price untouched instead of dividing by zero. For
				// example, amount 10 with quantity 4 gives price 2.5, rounded to the price decimal
				// limit.
				if (countValue > 0.0D) {
					double newPrice = inputValue / countValue;
					newPrice = PriceUtils.roundTo(newPrice, PriceUtils.getPriceDecimalMaxLength());
					this.activity.primaryItem.setPrice(Double.valueOf(newPrice));
					this.activity.priceEdit.setText(PriceUtils.formatScaleTrimmed("" + newPrice, PriceUtils.getPriceDecimalMaxLength(),
							false));
				}

			}
		}
	}
}
