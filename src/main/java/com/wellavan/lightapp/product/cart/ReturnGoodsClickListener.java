/*
 * Opens the return-goods detail screen when a row's cart area is tapped, waiting for a result
 * under request code 1002. It passes the product id, the adapter title, the current cart records
 * and the adapter keyword. The adapter's context is cast to Activity, so it must be one.
 */
package com.wellavan.lightapp.product.cart;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.wellavan.lightapp.product.ProductDetailActivityNewForReturnGoods;
import com.wellavan.lightapp.product.model.ProductInfo;

import java.io.Serializable;

class ReturnGoodsClickListener implements View.OnClickListener {
    final ReturnGoodsAdapter adapter;
    final CheckBox checkBox;

    ReturnGoodsClickListener(ReturnGoodsAdapter adapter, CheckBox checkBox) {
        this.adapter = adapter;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        // The product comes from the checkbox tag at click time, which matches the row as last
        // bound.
        ProductInfo product = (ProductInfo) checkBox.getTag();
        Intent intent = new Intent(adapter.getContext(), ProductDetailActivityNewForReturnGoods.class);
        intent.putExtra("pdId", product.getId());
        intent.putExtra("titleName", adapter.getTitle());
        // The cart list is put in the intent as a Serializable extra, so its implementation must
        // be serializable; calling getCartItems here also prunes printed records first.
        intent.putExtra("selectedList", (Serializable) adapter.getCartItems());
        intent.putExtra("cmId", adapter.keyword);

        ((Activity)adapter.getContext()).startActivityForResult(intent, 1002);
    }
}
