/*
 * Number-input watcher for cart quantities; it caps the value at the maximum it was given and
 * shows the supplied alert text.
 */
package com.wellavan.lightapp.product.cart;

import android.text.Editable;
import android.widget.EditText;

import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.listener.NumberInputWatcher;

class CountTextWatcher extends NumberInputWatcher {

	final CountFocusListener focusListener;

	CountTextWatcher(CountFocusListener focusListener,
					 double maxValue, EditText editText, String alertMsg) {
		super(maxValue, editText, alertMsg);
		this.focusListener = focusListener;
	}

	@Override
	public void afterTextChanged(Editable editable) {
        // Decimal places are reapplied before each check so the current quantity precision from
        // PriceUtils is used.
        setDecimalPlaces(PriceUtils.getNumDecimalMaxLength());
        super.afterTextChanged(editable);
		if (this.isReverted()) {
		}
	}
}
