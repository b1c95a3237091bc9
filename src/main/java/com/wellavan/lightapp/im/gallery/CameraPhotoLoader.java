/*
 * A Runnable that the camera review screen posts after a delay. It uses Picasso to load the
 * captured file into that activity's PhotoView, scaled to the view's width.
 */
package com.wellavan.lightapp.im.gallery;

import com.welmerex.shennongke.client.R;
import com.squareup.picasso.Picasso;

/**
 *@Comments 加载拍照后返回图片
 */
class CameraPhotoLoader implements Runnable {   
	final GalleryCameraReviewActivity activity;
	
	CameraPhotoLoader(GalleryCameraReviewActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		Picasso.with(activity.mContext)
				.load(activity.cameraFile)
				.placeholder(R.drawable.image_loading)
				.error(R.drawable.image_failed)
				.transform(new ScaleToWidthTransform(this))
				.into(activity.photoView);
	}
}
