/*
 * Opens the full-view product screen for the product stored in an image view's tag. The tag is
 * read at click time, so the listener follows the product the recycled row was last bound to;
 * ProductListAdapter sets that tag.
 */
package com.wellavan.lightapp.product.cart;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.wellavan.lightapp.product.ProductDetailFullViewActivity;
import com.wellavan.lightapp.product.model.ProductInfo;

class ProductImageClickListener implements View.OnClickListener {
    final ProductListAdapter adapter;
    final ImageView imageView;

    ProductImageClickListener(ProductListAdapter productListAdapter, ImageView imageView) {
        this.adapter = productListAdapter;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        ProductInfo pd = (ProductInfo) imageView.getTag();
        Intent intent = new Intent(adapter.getContext(), ProductDetailFullViewActivity.class);
        intent.putExtra("product", pd);
        adapter.getContext().startActivity(intent);
    }
}
