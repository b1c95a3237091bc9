/*
 * Cancel handler for ProductCountPopup that closes the popup without saving or notifying its
 * listener.
 */
package com.wellavan.lightapp.product;

import android.view.View;

class ProductInputDismissListener implements View.OnClickListener {
	final ProductCountPopup dialog;

	ProductInputDismissListener(ProductCountPopup productCountPopup) {
		dialog = productCountPopup;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
