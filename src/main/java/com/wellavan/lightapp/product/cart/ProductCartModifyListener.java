/*
 * Opens ProductDetailActivityNewPanDian to edit the record tagged on the row's delete icon,
 * passing the record, the adapter's isJt and function values, a modify flag and a one-item
 * selected list. The result returns to the hosting activity under request code 1002, so the
 * adapter's context must be an Activity.
 */
package com.wellavan.lightapp.product.cart;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.product.ProductDetailActivityNewPanDian;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class ProductCartModifyListener implements View.OnClickListener {
    final ProductCartAdapter3 adapter;
    final ProductCartAdapter3.ViewHolder holder;

    ProductCartModifyListener(ProductCartAdapter3 adapter, ProductCartAdapter3.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        JxcCacheRecord mCartItem = (JxcCacheRecord) holder.deleteView.getTag();
        Intent intent = new Intent(adapter.context,
                ProductDetailActivityNewPanDian.class);
        List<JxcCacheRecord> list = new ArrayList<>();
        list.add(mCartItem);
        // The record is sent both on its own and as the only element of selectedList.
        intent.putExtra("pdCache",
                mCartItem);
        intent.putExtra("isJT",
                adapter.isJt);
        intent.putExtra("isModify", true);
        intent.putExtra("function",
                adapter.function);
        intent.putExtra("selectedList",
                (Serializable) list);
        ((Activity) adapter.context).startActivityForResult(intent, 1002);
    }
}
