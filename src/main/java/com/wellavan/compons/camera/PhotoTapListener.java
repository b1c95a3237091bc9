/*
 * Handles a single tap on a preview photo. With tapExit set it finishes the activity with
 * finishWithOk. Otherwise it toggles the top bar, and in some modes the bottom bar, and flips
 * isActive to track whether the bars are showing.
 */
package com.wellavan.compons.camera;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
    final CameraPreviewActivity.PreviewPagerAdapter adapter;

    PhotoTapListener(CameraPreviewActivity.PreviewPagerAdapter adapter){
        this.adapter = adapter;
    }

    public void onPhotoTap(View view, float x, float y) {
        if (adapter.activity.tapExit) {
            adapter.activity.finishWithOk();
        } else {
            if (adapter.activity.isActive) {
                // The bars and fromMode are static fields of CameraPreviewActivity, reached
                // through the class.
                CameraPreviewActivity.topBarLayout.setVisibility(View.GONE);
                // && binds tighter than ||: the bottom bar changes when fromMode is none of embed,
                // camera-text and daily-main, or is camera-text with editable set. For example,
                // camera-text with editable false leaves it alone.
                if (!CameraPreviewActivity.embedMode.equals(CameraPreviewActivity.fromMode)
                        && !CameraPreviewActivity.cameraTextMode.equals(CameraPreviewActivity.fromMode)
                        && !CameraPreviewActivity.dailyMainMode.equals(CameraPreviewActivity.fromMode)
                        || CameraPreviewActivity.cameraTextMode.equals(CameraPreviewActivity.fromMode) && adapter.activity.editable) {
                    CameraPreviewActivity.bottomBarLayout.setVisibility(View.GONE);
                }
                adapter.activity.isActive = false;
            } else {
                CameraPreviewActivity.topBarLayout.setVisibility(View.VISIBLE);
                // Same mode test as the hide branch, so the bottom bar is shown again only in the
                // modes where it was hidden.
                if (!CameraPreviewActivity.embedMode.equals(CameraPreviewActivity.fromMode)
                        && !CameraPreviewActivity.cameraTextMode.equals(CameraPreviewActivity.fromMode)
                        && !CameraPreviewActivity.dailyMainMode.equals(CameraPreviewActivity.fromMode)
                        || CameraPreviewActivity.cameraTextMode.equals(CameraPreviewActivity.fromMode) && adapter.activity.editable) {
                    CameraPreviewActivity.bottomBarLayout.setVisibility(View.VISIBLE);
                }
                adapter.activity.isActive = true;
            }
        }
    }
}
