/*
 * Same picture field as ImagePreview_Vertical, built from image_preview instead; that layout must
 * hold the views the base constructor looks up, and all behaviour is inherited.
 */
package com.wellavan.lightapp.view;

import android.content.Context;
import android.util.AttributeSet;

import com.welmerex.shennongke.client.R;

/**
 * Picture field with the label left of the thumbnails, e.g. the pictures of an order.
 */
public class ImagePreview extends ImagePreview_Vertical {

	public ImagePreview(Context context) {
		this(context, null);
	}

	public ImagePreview(Context context, AttributeSet attrs) {
		super(context, attrs, R.layout.image_preview);
	}
}
