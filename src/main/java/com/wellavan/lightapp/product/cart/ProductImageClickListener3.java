/*
 * Opens ProductDetailFullViewActivity for the product tagged on a ReturnGoodsAdapter row's
 * checkbox when the product image is tapped, passing its id as "pdId".
 */
package com.wellavan.lightapp.product.cart;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.wellavan.lightapp.product.ProductDetailFullViewActivity;
import com.wellavan.lightapp.product.model.ProductInfo;

class ProductImageClickListener3 implements View.OnClickListener {
    final  ReturnGoodsAdapter adapter;
    final CheckBox checkBox;

    ProductImageClickListener3(ReturnGoodsAdapter adapter, CheckBox checkBox) {
        this.adapter = adapter;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.getContext(),ProductDetailFullViewActivity.class);
        // The tag is read at click time, so a recycled row opens whichever product getView last
        // stored on its checkbox.
        intent.putExtra("pdId", ((ProductInfo)checkBox.getTag()).getId());
        adapter.getContext().startActivity(intent);
    }
}
