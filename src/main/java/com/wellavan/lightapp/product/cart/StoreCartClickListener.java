/*
 * Opens ProductDetailActivityNewForJinXiaoQi when a row's cart area is tapped, passing the product
 * id as "pdId" and the adapter's cart list as "selected". The cart list is cast to Serializable
 * for the extra, so it must be serializable. The activity is started without requesting a result.
 */
package com.wellavan.lightapp.product.cart;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.wellavan.lightapp.product.ProductDetailActivityNewForJinXiaoQi;
import com.wellavan.lightapp.product.model.ProductInfo;

import java.io.Serializable;

class StoreCartClickListener implements View.OnClickListener{
    final StoreJinxiaoqiAdapter adapter;
    final CheckBox checkBox;
    StoreCartClickListener(StoreJinxiaoqiAdapter adapter,CheckBox checkBox){
        this.adapter=adapter;
        this.checkBox=checkBox;
    }
    @Override
    public void onClick(View view) {
        ProductInfo info = (ProductInfo)checkBox.getTag();
        Intent intent = new Intent(adapter.getContext(), ProductDetailActivityNewForJinXiaoQi.class);
        intent.putExtra("pdId",info.getId());
        intent.putExtra("selected", (Serializable) adapter.getCartItems());
        adapter.getContext().startActivity(intent);
    }
}
