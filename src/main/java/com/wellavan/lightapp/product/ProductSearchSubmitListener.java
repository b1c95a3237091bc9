/*
 * Runs a product search when the search box is submitted.
 */
package com.wellavan.lightapp.product;

import android.text.TextUtils;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.view.SearchView;

class ProductSearchSubmitListener implements SearchView.OnSubmitListener {
	final ProductSearchActivityNew activity;

	ProductSearchSubmitListener(ProductSearchActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onSubmit(String text) {
		if (TextUtils.isEmpty(text)) {
			this.activity.resetSearch();
			return;
		}
		CommonUtils.hideKeyboard(activity);
		// Unlike the per-keystroke search in ProductSearchTextListener, a submit hides the
		// keyboard and passes true as the last flag.
		this.activity.search(text, null, true, true, false, true);
	}
}
