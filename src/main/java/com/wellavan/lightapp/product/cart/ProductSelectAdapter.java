/*
 * Gives CxxsProductAdapter another name, adds no behaviour of its own, and only forwards the
 * context and product list.
 */
package com.wellavan.lightapp.product.cart;

import android.content.Context;

import com.wellavan.lightapp.product.model.ProductInfo;

import java.util.List;

public class ProductSelectAdapter extends CxxsProductAdapter {
    public ProductSelectAdapter(Context context, List<ProductInfo> products) {
        super(context, products);
    }
}
