/*
 * Handles a Picasso load result for one preview PhotoView. Both outcomes restore the scale type
 * stored under the camerapreview_pager_item_iv key tag. Success also sets the plain tag to
 * success, which PhotoLongClickListener checks before offering to save.
 */
package com.wellavan.compons.camera;

import android.widget.ImageView;

import com.welmerex.shennongke.client.R;
import com.squareup.picasso.Callback;

import uk.co.senab.photoview.PhotoView;

class PicassoLoadCallback implements Callback {
    final CameraPreviewActivity.PreviewPagerAdapter adapter;
    final PhotoView photoView;

    PicassoLoadCallback(CameraPreviewActivity.PreviewPagerAdapter adapter, PhotoView photoView) {
        this.adapter = adapter;
        this.photoView = photoView;
    }
    @Override
    public void onError() {
        // The keyed tag must hold an ImageView.ScaleType, or this cast fails.
        photoView.setScaleType((ImageView.ScaleType) photoView.getTag(R.id.camerapreview_pager_item_iv));
    }

    @Override
    public void onSuccess() {
        photoView.setScaleType((ImageView.ScaleType) photoView.getTag(R.id.camerapreview_pager_item_iv));
        photoView.setTag("success");
    }
}
