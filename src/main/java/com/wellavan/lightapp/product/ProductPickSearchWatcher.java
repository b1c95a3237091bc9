/*
 * Only afterTextChanged does anything. Each edit reruns loadProducts, which rereads the search
 * field itself and does not use the Editable passed in.
 */
package com.wellavan.lightapp.product;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Reloads the product picker's list on every change of its search text.
 */
class ProductPickSearchWatcher implements TextWatcher {
	final ProductSelectActivityNew activity;

	ProductPickSearchWatcher(ProductSelectActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.loadProducts();
	}
}
