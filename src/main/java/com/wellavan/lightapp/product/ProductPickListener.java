/*
 * A tap picks activity.products at the tapped position. loadProducts fills that list and the
 * adapter's names in the same order.
 */
package com.wellavan.lightapp.product;

import android.view.View;
import android.widget.AdapterView;

class ProductPickListener implements AdapterView.OnItemClickListener {
	final ProductSelectActivityNew activity;

	ProductPickListener(ProductSelectActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.onProductPicked(activity.products.get(position));
	}
}
