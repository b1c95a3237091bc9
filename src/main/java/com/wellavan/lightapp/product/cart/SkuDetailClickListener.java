/*
 * Opens ProductDetailFullViewActivity when a SKU row itself is tapped, passing only the product id
 * as "pdId". It starts the activity without requesting a result and sends no cart data.
 */
package com.wellavan.lightapp.product.cart;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.wellavan.lightapp.product.ProductDetailFullViewActivity;
import com.wellavan.lightapp.product.model.ProductInfo;

class SkuDetailClickListener implements View.OnClickListener{
    final CheckBox checkBox;
    final SkuListAdapter adapter;
    SkuDetailClickListener(SkuListAdapter adapter,CheckBox checkBox){
        this.adapter=adapter;
        this.checkBox=checkBox;
    }
    @Override
    public void onClick(View view) {
        ProductInfo info = (ProductInfo)checkBox.getTag();
        Intent intent = new Intent(this.adapter.getContext(), ProductDetailFullViewActivity.class);
        intent.putExtra("pdId", info.getId());
        this.adapter.getContext().startActivity(intent);
    }
}
