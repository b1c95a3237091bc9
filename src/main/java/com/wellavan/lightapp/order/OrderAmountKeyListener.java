/*
 * Key listener for the price box. It accepts only the characters from the activity's price input
 * config, read on each call, and reports a text/URI input type.
 */
package com.wellavan.lightapp.order;

import android.text.InputType;
import android.text.method.NumberKeyListener;

class OrderAmountKeyListener extends NumberKeyListener {
	final OrderListActivity activity;

	OrderAmountKeyListener(final OrderListActivity activity) {
		this.activity = activity;
	}

	protected char[] getAcceptedChars() {
		return activity.priceInput.inputConfig.acceptedChars;
	}

	public int getInputType() {
		return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
	}
}
