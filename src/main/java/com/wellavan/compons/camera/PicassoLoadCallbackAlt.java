package com.wellavan.compons.camera;

import android.widget.ImageView;

import com.welmerex.shennongke.client.R;
import com.squareup.picasso.Callback;

import uk.co.senab.photoview.PhotoView;

/**
 * Behaves like PicassoLoadCallback: it restores the saved scale type from the keyed tag on error
 * and on success, and only success marks the view with the success tag that enables the save menu.
 */
class PicassoLoadCallbackAlt implements Callback {
    final CameraPreviewActivity.PreviewPagerAdapter adapter;
    final PhotoView photoView;

    PicassoLoadCallbackAlt(CameraPreviewActivity.PreviewPagerAdapter adapter, PhotoView photoView) {
        this.adapter = adapter;
        this.photoView = photoView;
    }
    public void onError() {
        photoView.setScaleType((ImageView.ScaleType) photoView.getTag(R.id.camerapreview_pager_item_iv));
    }
    public void onSuccess() {
        photoView.setScaleType((ImageView.ScaleType) photoView.getTag(R.id.camerapreview_pager_item_iv));
        // The plain tag is separate from the keyed tag, so overwriting it leaves the stored scale
        // type intact.
        photoView.setTag("success");
    }
}
