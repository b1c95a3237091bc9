/*
 * While the price field has focus, copies the typed value into the primary item's price and has
 * the detail screen recompute the amount.
 */
package com.wellavan.lightapp.product;

import android.text.Editable;
import android.widget.EditText;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.listener.NumberInputWatcher;

class PriceWatcher extends NumberInputWatcher {
	final ProductDetailActivityNew activity;

	PriceWatcher(ProductDetailActivityNew pdan, double dec, EditText edit, String tip) {
		super(dec, edit, tip);
		this.activity = pdan;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The focus check keeps price text written by the amount watcher, while the amount field
		// has focus, from triggering updateAmount again.
		if (this.activity.priceEdit.hasFocus()) {
			this.setDecimalPlaces(PriceUtils.getPriceDecimalMaxLength());
			super.afterTextChanged(s);
			if (!this.isReverted()) {
				// Text that does not parse, such as an empty field, sets the price to 0.
				double inputValue = CommonUtils.parseDoubleOr(s.toString(), 0.0D);
				this.activity.primaryItem.setPrice(Double.valueOf(inputValue));
				this.activity.updateAmount();
			}
		}

	}
}
