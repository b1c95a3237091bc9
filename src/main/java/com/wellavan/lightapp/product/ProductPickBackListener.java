/*
 * Closes the single-product picker through back(), whichever view this listener is attached to.
 */
package com.wellavan.lightapp.product;

import android.view.View;

class ProductPickBackListener implements View.OnClickListener {
	final ProductSelectActivityNew activity;

	ProductPickBackListener(ProductSelectActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.back();
	}
}
