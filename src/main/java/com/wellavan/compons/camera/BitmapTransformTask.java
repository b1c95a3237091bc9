/*
 * Runnable that replaces previewBitmap with a rotated version, using getRotateDegree, and when
 * needTransform is true first maps it through getTransformMatrix. It ends by calling
 * updatePreview.
 */
package com.wellavan.compons.camera;

import android.graphics.Matrix;

import com.wellavan.compons.camera.bitmap.BitmapRotateUtil;

class BitmapTransformTask implements Runnable {
    final ContinueCameraNewActivity.PreviewPagerAdapter adapter;

    BitmapTransformTask(ContinueCameraNewActivity.PreviewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    public void run() {
        // A null previewBitmap skips both the transform and the preview update.
        if (adapter.activity.previewBitmap != null) {
            if (adapter.activity.needTransform) {
                Matrix m = adapter.activity.getTransformMatrix();
                // The matrix is applied over the full width and height with filtering, and the
                // rotation is then applied to that new bitmap.
                adapter.activity.previewBitmap = BitmapRotateUtil.rotateBitmap(android.graphics.Bitmap.createBitmap(adapter.activity.previewBitmap, 0, 0, adapter.activity.previewBitmap.getWidth(),
                        adapter.activity.previewBitmap.getHeight(), m, true), adapter.activity.getRotateDegree());
            } else {
                adapter.activity.previewBitmap = BitmapRotateUtil.rotateBitmap(adapter.activity.previewBitmap, adapter.activity.getRotateDegree());
            }
            adapter.activity.updatePreview();
        }
    }
}
