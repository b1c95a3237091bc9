/*
 * Finishes a pager page's asynchronous load by restoring the scale type that was saved under the
 * keyed tag. On success only, it also sets the plain tag "success", which ImageLongClickListener
 * checks before offering the save menu.
 */
package com.wellavan.h5.photo.acty;

import android.widget.ImageView;

import com.welmerex.shennongke.client.R;
import com.squareup.picasso.Callback;

import uk.co.senab.photoview.PhotoView;

class ImageLoadCallback implements Callback {
	final CameraPreviewActivity.PreviewPagerAdapter adapter;
	final PhotoView view;
	
	ImageLoadCallback(CameraPreviewActivity.PreviewPagerAdapter adapter, PhotoView view) {
		this.adapter = adapter;
		this.view = view;
	}
	
	@Override
	public void onSuccess() {
		view.setScaleType((ImageView.ScaleType) view.getTag(R.id.camerapreview_pager_item_iv));
		view.setTag("success");
	}
	
	@Override
	public void onError() {
		view.setScaleType((ImageView.ScaleType) view.getTag(R.id.camerapreview_pager_item_iv));
	}
}
