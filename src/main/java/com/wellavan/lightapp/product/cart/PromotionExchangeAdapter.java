/*
 * Cart adapter variant that changes only the type code, to cxdhh; binding, pricing and deletion
 * rules all come from ProductCartAdapter.
 */
package com.wellavan.lightapp.product.cart;

import android.content.Context;

import com.wellavan.lightapp.product.model.ProductInfo;

import java.util.List;

public class PromotionExchangeAdapter extends ProductCartAdapter {
    public PromotionExchangeAdapter(Context context, List<ProductInfo> products) {
        super(context, products);
    }

    @Override
    public String getTypeCode() {
        return "cxdhh";
    }
}
