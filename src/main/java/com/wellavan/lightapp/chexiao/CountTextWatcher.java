/*
 * Reads the quantity decimal length from PriceUtils on every text change, before
 * NumberInputWatcher checks the text, so a changed setting applies from the next edit.
 */
package com.wellavan.lightapp.chexiao;

import android.text.Editable;
import android.widget.EditText;

import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.listener.NumberInputWatcher;

/**
 * Quantity input check of the damaged-goods return editor: the number of decimals follows the
 * quantity setting and the value stays under the maximum.
 */
class CountTextWatcher extends NumberInputWatcher {

	final Object focusListener;

	CountTextWatcher(Object focusListener, double maxValue, EditText editText, String alertMsg) {
		super(maxValue, editText, alertMsg);
		this.focusListener = focusListener;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		setDecimalPlaces(PriceUtils.getNumDecimalMaxLength());
		super.afterTextChanged(editable);
	}
}
