/*
 * Opens the product picker on a tap of the field, only while the field is editable.
 */
package com.wellavan.lightapp.view;

import android.view.View;

class ProductClickListener implements View.OnClickListener {
	private final ProductSelectView_vertical productView;

	ProductClickListener(ProductSelectView_vertical productView) {
		this.productView = productView;
	}

	public void onClick(View v) {
		if (productView.editable) {
			productView.selectProduct();
		}
	}
}
