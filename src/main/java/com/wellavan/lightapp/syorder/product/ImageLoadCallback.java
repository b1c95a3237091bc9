/*
 * Picasso callback tied to one ImageView: a success keeps the loaded picture, and a failure
 * switches the view to CENTER scaling before showing the placeholder, so the drawable is not
 * stretched.
 */
package com.wellavan.lightapp.syorder.product;

import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.welmerex.shennongke.client.R;

/**
 * 图片加载失败时换回占位图，居中显示。
 */
class ImageLoadCallback implements Callback {
	final SyProductDetailFullActivity activity;
	final ImageView imageView;

	ImageLoadCallback(SyProductDetailFullActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public void onSuccess() {
	}

	@Override
	public void onError() {
		imageView.setScaleType(ImageView.ScaleType.CENTER);
		imageView.setImageResource(R.drawable.order_product_no_pic);
	}
}
