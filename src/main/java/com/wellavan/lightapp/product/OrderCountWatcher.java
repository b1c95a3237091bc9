/*
 * Limits the number field it watches on the product detail screen to the number decimal limit
 * (getNumDecimalMaxLength) and lets the base watcher validate the text.
 */
package com.wellavan.lightapp.product;

import android.text.Editable;
import android.widget.EditText;

import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.listener.NumberInputWatcher;

class OrderCountWatcher extends NumberInputWatcher {
	final ProductDetailActivityNew activity;

	OrderCountWatcher(ProductDetailActivityNew pdan, double dec, EditText edit, String tip) {
		super(dec, edit, tip);
		this.activity = pdan;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The limit is set before the base check so each change is judged by the current setting.
		this.setDecimalPlaces(PriceUtils.getNumDecimalMaxLength());
		super.afterTextChanged(s);
		if (!this.isReverted()) ;
	}
}
