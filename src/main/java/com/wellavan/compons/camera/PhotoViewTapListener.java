/*
 * Any view tap reported by PhotoViewAttacher ends the preview through finishWithOk, the same exit
 * PhotoTapListener uses in tap-exit mode.
 */
package com.wellavan.compons.camera;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoViewTapListener implements PhotoViewAttacher.OnViewTapListener {
    final CameraPreviewActivity.PreviewPagerAdapter adapter;

    PhotoViewTapListener(CameraPreviewActivity.PreviewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    public void onViewTap(View view, float x, float y) {
        adapter.activity.finishWithOk();
    }
}
