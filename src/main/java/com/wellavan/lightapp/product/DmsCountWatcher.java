/*
 * Limits the quantity field of the DMS product detail screen to the configured number of decimal
 * places, and leaves the checking and reverting to the base number watcher.
 */
package com.wellavan.lightapp.product;

import android.text.Editable;
import android.widget.EditText;

import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.listener.NumberInputWatcher;

class DmsCountWatcher extends NumberInputWatcher {
	final ProductDetailActivityNewForDMS activity;

	DmsCountWatcher(ProductDetailActivityNewForDMS dms, double dec, EditText edit, String tip) {
		super(dec, edit, tip);
		this.activity = dms;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The limit is read again on every change, so the base check always uses the current
		// setting.
		this.setDecimalPlaces(PriceUtils.getNumDecimalMaxLength());
		super.afterTextChanged(s);
		if (!this.isReverted()) ;
	}
}
