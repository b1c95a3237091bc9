/*
 * Opens ProductDetailFullViewActivity for the product tagged on the row's check box, passing its
 * id as the "pdId" extra.
 */
package com.wellavan.lightapp.product.cart;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.wellavan.lightapp.product.ProductDetailFullViewActivity;
import com.wellavan.lightapp.product.model.ProductInfo;

class ProductImageClickListener2 implements View.OnClickListener {
    ProductImageClickListener2(ProductStockAdapter adapter, CheckBox checkBox) {
        this.adapter = adapter;
        this.checkBox = checkBox;
    }

    final ProductStockAdapter adapter;
    final CheckBox checkBox ;
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.getContext(), ProductDetailFullViewActivity.class);
        // The tag is read at click time, so a recycled row opens the product it is currently bound
        // to.
        intent.putExtra("pdId", ((ProductInfo) checkBox.getTag()).getId());
        adapter.getContext().startActivity(intent);
    }
}
