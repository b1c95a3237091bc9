/*
 * A Picasso transformation that scales the decoded bitmap to the PhotoView's current width while
 * keeping its aspect ratio. It recycles the source when a new bitmap was created.
 */
package com.wellavan.lightapp.im.gallery;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 *@Comments 大图缩放
 */
class ScaleToWidthTransform implements Transformation {
	final CameraPhotoLoader loader;
	ScaleToWidthTransform(CameraPhotoLoader loader) {
		this.loader = loader;
	}
	@Override
	public String key() {
		// A fixed string that Picasso uses to identify this transformation.
		return "transformation" + " " + "desiredWidth";
	}
	@Override
	public Bitmap transform(Bitmap source) {
		int targetWidth = loader.activity.photoView.getWidth();
		int imgWidth = source.getWidth();
		int imgHeight = source.getHeight();
		// The height follows the aspect ratio: a 3000x4000 source in a 1080-pixel-wide view gives
		// 4000/3000*1080 = 1440.
		int targetHeight = (int) ((double) imgHeight / (double) imgWidth * targetWidth);
		Bitmap result = Bitmap.createScaledBitmap(source, targetWidth,
				targetHeight, false);
		if (result != source && source != null) {
			source.recycle();
		}
		return result;
	}
}
