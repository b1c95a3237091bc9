/*
 * Opens the full product detail screen for a tapped stock row, reading the row's ProductInfo from
 * the name view's tag at click time.
 */
package com.wellavan.lightapp.chexiao.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.wellavan.lightapp.product.ProductDetailFullViewActivity;
import com.wellavan.lightapp.product.model.ProductInfo;

class ProductClickListener implements View.OnClickListener{
	final ProductStockAdapter owner;
	final TextView nameView;

	ProductClickListener(ProductStockAdapter owner,TextView nameView) {
		this.owner = owner;
		this.nameView = nameView;
	}

	@Override
	public void onClick(View v) {
		// ProductStockAdapter.getView sets this tag to a ProductInfo; a tag of any other type
		// would throw ClassCastException here.
		ProductInfo productInfo = (ProductInfo) nameView.getTag();

		Intent intent = new Intent(owner.getContext(),
				ProductDetailFullViewActivity.class);
		intent.putExtra("product", productInfo);
		owner.getContext().startActivity(intent);
	}
}
