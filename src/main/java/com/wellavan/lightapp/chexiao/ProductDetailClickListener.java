package com.wellavan.lightapp.chexiao;

import android.content.Intent;
import android.view.View;

import com.wellavan.lightapp.product.ProductDetailFullViewActivity;

class ProductDetailClickListener implements View.OnClickListener {
    final BFHKPdModifyActivity activity;

    ProductDetailClickListener(BFHKPdModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent fullPdIntent = new Intent(activity.mContext, ProductDetailFullViewActivity.class);
        // Both the cart line and its product's id (the line's code) are passed. pdCache must be
        // non-null here, or getCode() throws.
        fullPdIntent.putExtra("pdCache", activity.pdCache);
        fullPdIntent.putExtra("pdId", activity.pdCache.getCode());
        activity.startActivity(fullPdIntent);
    }
}
