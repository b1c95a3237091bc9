/*
 * Limits the number field it watches on the product detail screen to the number decimal limit, and
 * leaves the checking to the base number watcher.
 */
package com.wellavan.lightapp.product;

import android.text.Editable;
import android.widget.EditText;

import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.listener.NumberInputWatcher;

class SkuCountWatcher extends NumberInputWatcher {
	final ProductDetailActivityNew activity;

	SkuCountWatcher(ProductDetailActivityNew pdan, double dec, EditText edit, String tip) {
		super(dec, edit, tip);
		this.activity = pdan;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The limit is reset on each change so the base check uses the current value.
		this.setDecimalPlaces(PriceUtils.getNumDecimalMaxLength());
		super.afterTextChanged(s);
		if (!this.isReverted()) ;
	}
}
