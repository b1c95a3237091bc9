/*
 * Numeric input watcher for a ProductDetailActivityNewForDMS field that caps decimals at
 * PriceUtils' number-decimal length and otherwise relies wholly on the inherited
 * NumberInputWatcher handling.
 */
package com.wellavan.lightapp.product;

import android.text.Editable;
import android.widget.EditText;

import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.listener.NumberInputWatcher;

class DmsAmountWatcher extends NumberInputWatcher {

	private ProductDetailActivityNewForDMS dmsActivity;
	
	DmsAmountWatcher(ProductDetailActivityNewForDMS dmsActivity,double maxValue, EditText field, String message) {
		super(maxValue, field, message);
		this.dmsActivity = dmsActivity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// The limit is read afresh on every edit, ahead of the inherited handling.
		setDecimalPlaces(PriceUtils.getNumDecimalMaxLength());

		super.afterTextChanged(editable);
		if(isReverted()){
		}
				
	}

}
