/*
 * Opens the product detail screen when a product image is tapped and expects a result under
 * request code 1002. It sends the product's cart record, or a fresh record holding only the
 * product id when the product is not selected. It also sends the whole cart and the adapter's
 * modifyAllowed and keyword values.
 */
package com.wellavan.lightapp.chexiao.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.product.model.ProductInfo;

import java.io.Serializable;

class ProductImageClickListener implements View.OnClickListener {
    final ReturnProductAdapter adapter;
    final ImageView imageView;

    ProductImageClickListener(ReturnProductAdapter returnProductAdapter, ImageView ivCart) {
        this.adapter = returnProductAdapter;
        this.imageView = ivCart;
    }

    @Override
    public void onClick(View v) {
        JxcCacheRecord pdCache = adapter.findFirstCartItem(((ProductInfo) imageView.getTag()).getId());
        if (pdCache == null) {
            pdCache = new JxcCacheRecord();
            pdCache.setId(((ProductInfo) imageView.getTag()).getId());
        }

        Intent intent2 = new Intent(adapter.getContext(), adapter.getDetailClass());
        intent2.putExtra("pdCache", pdCache);
        intent2.putExtra("pdId", pdCache.getCode());
        // The cast requires getCartItems to return a Serializable list implementation, otherwise
        // it throws ClassCastException; the adapter context must also be an Activity.
        intent2.putExtra("selectedList", (Serializable) adapter.getCartItems());
        intent2.putExtra("isJT", adapter.modifyAllowed);
        intent2.putExtra("cmId", adapter.keyword);
        intent2.putExtra("isModify", false);
        ((Activity) adapter.getContext()).startActivityForResult(intent2, 1002);

    }
}
