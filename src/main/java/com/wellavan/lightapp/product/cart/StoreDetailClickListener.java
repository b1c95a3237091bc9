/*
 * Opens ProductDetailFullViewActivity when a row's thumbnail is tapped. It reads the product id
 * from the ProductInfo tag on the row's CheckBox and passes it as "pdId", with no cart data.
 */
package com.wellavan.lightapp.product.cart;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.wellavan.lightapp.product.ProductDetailFullViewActivity;
import com.wellavan.lightapp.product.model.ProductInfo;

class StoreDetailClickListener implements View.OnClickListener{
    final StoreJinxiaoqiAdapter adapter;
    final CheckBox checkBox;
    StoreDetailClickListener(StoreJinxiaoqiAdapter adapter,CheckBox checkBox){
        this.adapter=adapter;
        this.checkBox=checkBox;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.getContext(), ProductDetailFullViewActivity.class);
        intent.putExtra("pdId", ((ProductInfo)checkBox.getTag()).getId());
        adapter.getContext().startActivity(intent);
    }
}
