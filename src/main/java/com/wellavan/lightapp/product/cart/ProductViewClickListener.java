/*
 * Opens ProductDetailFullViewActivity for the ProductInfo tagged on the checkbox and passes only
 * its id as pdId. It uses startActivity, so no result comes back, unlike the 1002 requests made by
 * the other detail listeners.
 */
package com.wellavan.lightapp.product.cart;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.wellavan.lightapp.product.ProductDetailFullViewActivity;
import com.wellavan.lightapp.product.model.ProductInfo;

class ProductViewClickListener implements
		android.view.View.OnClickListener {

	final SelectProductAdapter adapter;
	final CheckBox checkBox;

	ProductViewClickListener(SelectProductAdapter adapter, CheckBox checkBox) {
		this.adapter = adapter;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.getContext(),
				ProductDetailFullViewActivity.class);
		intent.putExtra("pdId", ((ProductInfo) checkBox.getTag()).getId());
		adapter.getContext().startActivity(intent);
	}
}
