/*
 * Input watcher for each multi-unit count field. It limits decimal places to the count precision
 * from PriceUtils, then lets NumberInputWatcher apply its maximum and warning.
 */
package com.wellavan.lightapp.chexiao;

import android.text.Editable;
import android.widget.EditText;

import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.listener.NumberInputWatcher;

class ProductCountTextWatcher extends NumberInputWatcher {

	final ProductSelectListener owner;
	
	ProductCountTextWatcher(ProductSelectListener owner, double maxValue, EditText editText, String msg) {
		super(maxValue, editText, msg);
		this.owner = owner;
	}

	
	@Override
	public void afterTextChanged(Editable s) {
		// The limit is read on every edit, before the base class handles the text.
		int limit = PriceUtils.getNumDecimalMaxLength();
		setDecimalPlaces(limit);
		
		super.afterTextChanged(s);

		if (isReverted()) {
			return;
		}
	}

}
