/*
 * Limits the number field it watches on the product detail screen to the configured number of
 * decimal places, with the base watcher doing the validation.
 */
package com.wellavan.lightapp.product;

import android.text.Editable;
import android.widget.EditText;

import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.listener.NumberInputWatcher;

class SalesCountWatcher extends NumberInputWatcher {
	final ProductDetailActivityNew activity;

	SalesCountWatcher(ProductDetailActivityNew pdan, double dec, EditText edit, String tip) {
		super(dec, edit, tip);
		this.activity = pdan;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The current limit is applied before each base check.
		this.setDecimalPlaces(PriceUtils.getNumDecimalMaxLength());
		super.afterTextChanged(s);
		if (!this.isReverted()) ;
	}
}
