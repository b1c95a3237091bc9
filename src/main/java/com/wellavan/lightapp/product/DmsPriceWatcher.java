/*
 * Numeric input watcher for a DMS activity field whose only own step is to cap decimals at
 * PriceUtils' number-decimal length before the inherited NumberInputWatcher handling runs.
 */
package com.wellavan.lightapp.product;

import android.text.Editable;
import android.widget.EditText;

import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.listener.NumberInputWatcher;

class DmsPriceWatcher extends NumberInputWatcher {

	private ProductDetailActivityNewForDMS dmsActivity;
	
	DmsPriceWatcher(ProductDetailActivityNewForDMS dmsActivity,double maxValue, EditText field, String message) {
		super(maxValue, field, message);
		this.dmsActivity = dmsActivity;
	}
	
	@Override
	public void afterTextChanged(Editable editable) {
		// The limit is read afresh on every edit rather than once at construction.
		setDecimalPlaces(PriceUtils.getNumDecimalMaxLength());
		super.afterTextChanged(editable);
		if(isReverted()){
		}
	}

}
