/*
 * Rotates the activity's preview bitmap by its current rotation degree, applying the transform
 * matrix first when needTransform is set. It stores the result back in previewBitmap and refreshes
 * the preview.
 */
package com.wellavan.compons.camera;

import android.graphics.Matrix;

import com.wellavan.compons.camera.bitmap.BitmapRotateUtil;

class BitmapRotateTask implements Runnable {
    final ContinueCameraNewActivity.PreviewPagerAdapter adapter;

    BitmapRotateTask(ContinueCameraNewActivity.PreviewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    public void run() {
        // Without a preview bitmap nothing happens, not even a refresh.
        if (adapter.activity.previewBitmap != null) {
            if (adapter.activity.needTransform) {
                Matrix m = adapter.activity.getTransformMatrix();
                // createBitmap with the matrix and filtering on yields a transformed copy of the
                // whole bitmap, which is then rotated, so the transform always comes before the
                // rotation.
                adapter.activity.previewBitmap = BitmapRotateUtil.rotateBitmap(android.graphics.Bitmap.createBitmap(adapter.activity.previewBitmap, 0, 0, adapter.activity.previewBitmap.getWidth(),
                        adapter.activity.previewBitmap.getHeight(), m, true), adapter.activity.getRotateDegree());
            } else {
                adapter.activity.previewBitmap = BitmapRotateUtil.rotateBitmap(adapter.activity.previewBitmap, adapter.activity.getRotateDegree());
            }
            adapter.activity.updatePreview();
        }
    }
}
