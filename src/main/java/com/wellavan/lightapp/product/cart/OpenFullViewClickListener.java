/*
 * Opens ProductDetailFullViewActivity for the product held in the row checkbox's tag when the
 * product image is tapped, passing only its id as "pdId". Plain startActivity is used, so unlike
 * the name tap, no result comes back.
 */
package com.wellavan.lightapp.product.cart;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.wellavan.lightapp.product.ProductDetailFullViewActivity;
import com.wellavan.lightapp.product.model.ProductInfo;

class OpenFullViewClickListener implements View.OnClickListener {

    final SelectPdAdapterDms adapter;

    final CheckBox checkBox;

    OpenFullViewClickListener(SelectPdAdapterDms selectPdAdapterDms, CheckBox checkBox) {
        this.adapter = selectPdAdapterDms;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.getContext(), ProductDetailFullViewActivity.class);
        intent.putExtra("pdId", ((ProductInfo) (checkBox.getTag())).getId());
        adapter.getContext().startActivity(intent);
    }
}
