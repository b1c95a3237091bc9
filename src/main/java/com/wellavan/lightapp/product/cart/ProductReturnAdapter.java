/*
 * Cart adapter variant with type code cxth that enables deletion, so the parent's getView shows
 * the delete button for products whose status or store flag is "0".
 */
package com.wellavan.lightapp.product.cart;

import android.content.Context;

import com.wellavan.lightapp.product.model.ProductInfo;

import java.util.List;

public class ProductReturnAdapter extends ProductCartAdapter {
    public ProductReturnAdapter(Context context, List<ProductInfo> products) {
        super(context, products);
    }

    @Override
    public String getTypeCode() {
        return "cxth";
    }

    @Override
    public boolean isDeletable() {
        return true;
    }
}
