/*
 * Runnable that, when the activity holds a photo bitmap, optionally rotates it with the activity's
 * matrix, stamps the watermark text and stores the result back in photoBitmap. It then calls
 * onPhotoProcessed. A null bitmap skips everything, including the callback.
 */
package com.wellavan.compons.camera;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.wellavan.compons.camera.bitmap.BitmapRotateUtil;

class RotatePhotoTaskA implements Runnable{
    final ContinueCameraActivity.PhotoRotator rotator;

    RotatePhotoTaskA(ContinueCameraActivity.PhotoRotator param){
        rotator = param;
    }

    @Override
    public void run() {
        if(rotator.activity.photoBitmap != null)
        {
            if(rotator.activity.needRotate)
            {
                Matrix m = rotator.activity.getRotateMatrix();
                // The whole bitmap, from 0,0 at its full width and height, is transformed by m
                // with filtering on before the watermark is added.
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
