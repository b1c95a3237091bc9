/*
 * Runnable that, if the activity has a photo bitmap, rotates it when needRotate is set, adds the
 * watermark text, writes the result back to photoBitmap and then calls onPhotoProcessed. Nothing
 * runs for a null bitmap.
 */
package com.wellavan.compons.camera;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.wellavan.compons.camera.bitmap.BitmapRotateUtil;

class RotatePhotoTaskB implements Runnable{
    final ContinueCameraActivity.PhotoRotator rotator;

    RotatePhotoTaskB(ContinueCameraActivity.PhotoRotator param){
        rotator = param;
    }

    @Override
    public void run() {
        if(rotator.activity.photoBitmap != null)
        {
            if(rotator.activity.needRotate)
            {
                Matrix m = rotator.activity.getRotateMatrix();
                // createBitmap applies m to the full source area with filtering, and addWatermark
                // then works on that new bitmap.
                rotator.activity.photoBitmap = BitmapRotateUtil.addWatermark(Bitmap.createBitmap(rotator.activity.photoBitmap, 0, 0,
                        rotator.activity.photoBitmap.getWidth(), rotator.activity.photoBitmap.getHeight(), m, true), rotator.activity.getWatermarkText());
            }
            else
            {
                rotator.activity.photoBitmap = BitmapRotateUtil.addWatermark(rotator.activity.photoBitmap, rotator.activity.getWatermarkText());
            }
            rotator.activity.onPhotoProcessed();
        }                  
    }
}
