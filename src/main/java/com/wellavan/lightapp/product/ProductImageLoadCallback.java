/*
 * Picasso callback for a product image. Once the image loads, its view switches to FIT_CENTER
 * scaling; on error the view keeps its existing scale type.
 */
package com.wellavan.lightapp.product;

import android.widget.ImageView;

import com.squareup.picasso.Callback;

class ProductImageLoadCallback implements Callback {
    final ProductDetailFullViewActivity activity;

    final ImageView imageView;

    ProductImageLoadCallback(ProductDetailFullViewActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onError() {
    }

    @Override
    public void onSuccess() {
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }
}
