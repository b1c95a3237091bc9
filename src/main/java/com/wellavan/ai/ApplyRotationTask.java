/*
 * Rotates the activity's captured photo when needRotate is set, stamps the watermark text on it
 * and writes the result back into photoBitmap before calling onBitmapProcessed. When photoBitmap
 * is null nothing runs and no callback fires.
 */
package com.wellavan.ai;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.wellavan.compons.camera.bitmap.BitmapRotateUtil;

class ApplyRotationTask implements Runnable {
    final SkuDetectTakePicActivity.TakePicProcessor holder;
    ApplyRotationTask(SkuDetectTakePicActivity.TakePicProcessor holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if(holder.activity.photoBitmap != null) {
            if(holder.activity.needRotate) {
                Matrix matrix = holder.activity.getRotateMatrix();
                // The matrix is applied over the full width and height with filtering on, so the
                // watermark is drawn on the rotated copy and not on the original.
                Bitmap resizeBmp = Bitmap.createBitmap(holder.activity.photoBitmap,0,0,holder.activity.photoBitmap.getWidth(),holder.activity.photoBitmap.getHeight(),matrix,true);
                holder.activity.photoBitmap = BitmapRotateUtil.addWatermark(resizeBmp, holder.activity.getWatermarkText());
            } else {
                holder.activity.photoBitmap = BitmapRotateUtil.addWatermark(holder.activity.photoBitmap, holder.activity.getWatermarkText());
            }
            holder.activity.onBitmapProcessed();
        }
    }
}
