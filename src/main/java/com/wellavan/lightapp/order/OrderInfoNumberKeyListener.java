/*
 * Limits typing in the extra input to the characters held by its inputFilter, while telling the
 * keyboard to use the text class with the URI variation.
 */
package com.wellavan.lightapp.order;

import android.text.InputType;
import android.text.method.NumberKeyListener;

class OrderInfoNumberKeyListener extends NumberKeyListener {
	final OrderInfoActivity activity;

	OrderInfoNumberKeyListener(OrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	protected char[] getAcceptedChars() {
		return activity.extraInputView.inputFilter.acceptedChars;
	}

	@Override
	public int getInputType() {
		return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
	}
}
