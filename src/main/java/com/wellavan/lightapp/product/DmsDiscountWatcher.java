/*
 * DMS version of the amount-to-price watcher. While the amount field has focus, it divides the
 * entered amount by the item's quantity, rounds the result to the price decimal limit, stores it
 * on the item and passes it to the screen's showPrice.
 */
package com.wellavan.lightapp.product;

import android.text.Editable;
import android.widget.EditText;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.listener.NumberInputWatcher;

class DmsDiscountWatcher extends NumberInputWatcher {
	final ProductDetailActivityNewForDMS activity;

	DmsDiscountWatcher(ProductDetailActivityNewForDMS dms, double dec, EditText edit, String tip) {
		super(dec, edit, tip);
		this.activity = dms;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (this.activity.amountEdit.hasFocus()) {
			this.setDecimalPlaces(PriceUtils.getAmountDecimalMaxLength());
			super.afterTextChanged(s);
			if (!this.isReverted()) {
				double inputValue = CommonUtils.parseDoubleOr(s.toString(), 0.0D);
				double countValue = CommonUtils.toDoubleOr(this.activity.primaryItem.getQuantity(), 0.0D);
				// Skipped when the quantity is zero or missing. For example, amount 9 with
				// quantity 3 sets the price to 3.0.
				if (countValue > 0.0D) {
					double newPrice = inputValue / countValue;
					newPrice = PriceUtils.roundTo(newPrice, PriceUtils.getPriceDecimalMaxLength());
					this.activity.primaryItem.setPrice(Double.valueOf(newPrice));
					// The raw double is passed as a string; any formatting is up to showPrice.
					this.activity.showPrice("" + newPrice);
				}

			}
		}
	}
}
