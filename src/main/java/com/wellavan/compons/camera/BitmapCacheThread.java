/*
 * Background thread that compresses the camera activity's current photo bitmap and saves it to the
 * activity's picture path, logging the save time in milliseconds.
 */
package com.wellavan.compons.camera;

import android.graphics.Bitmap;
import android.util.Log;

import com.wellavan.compons.camera.bitmap.BitmapFileUtil;

import java.util.Date;

class BitmapCacheThread extends Thread{
    final ContinueCameraActivity cameraActivity;

    BitmapCacheThread(ContinueCameraActivity param){
        super();
        cameraActivity = param;
    }

    @Override
    public void run(){
        super.run();                  
        Bitmap bitmap = BitmapFileUtil.compressBitmap(cameraActivity.photoBitmap);
        String path = new String(cameraActivity.picturePath);
        // Timing starts after compression, so the logged figure covers only the save.
        Date start = new Date();                  
        // A null from compressBitmap skips the save, but the time is still logged.
        if(bitmap != null)
            BitmapFileUtil.saveBitmap(bitmap, 100,  path);
                  
        long end = new Date().getTime();
        Log.e("DrawableUtil", "缓存文件保存时间" + (end - start.getTime()));                  
    }
}
