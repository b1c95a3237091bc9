/*
 * Searches as the user types in the product search box.
 */
package com.wellavan.lightapp.product;

import android.text.Editable;
import android.text.TextUtils;

import com.wellavan.lightapp.view.SearchView;

class ProductSearchTextListener implements SearchView.SearchTextListener {
	final ProductSearchActivityNew activity;

	ProductSearchTextListener(ProductSearchActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(Editable editable) {
		// Clearing the box resets the search in every scene.
		if (TextUtils.isEmpty(editable)) {
			this.activity.resetSearch();
			return;
		}
		// In the JPSB scene typing does not search; only a submit does. In other scenes each
		// change searches with false as the last flag, where submit passes true.
		if (ProductSelectManager.SceneType.JPSB != this.activity.selectManager.sceneType) {
			this.activity.search(editable.toString(), null, true, true, false, false);
		}
	}
}
