/*
 * Writes a compressed copy of the activity's current photo to picPath on its own thread and logs
 * how long the write took.
 */
package com.wellavan.ai;

import android.graphics.Bitmap;
import android.util.Log;

import com.wellavan.compons.camera.bitmap.BitmapFileUtil;

import java.util.Date;

class BitmapCacheThread extends Thread {
    final SkuDetectTakePicActivity activity;
    BitmapCacheThread(SkuDetectTakePicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        Bitmap bmp = BitmapFileUtil.compressBitmap(activity.photoBitmap);
        String currPath = new String(activity.picPath);
        long starts = new Date().getTime();
        // If compression returns null nothing is written, yet the elapsed time is still logged;
        // the save is always asked for quality 100.
        if(bmp != null) {
            BitmapFileUtil.saveBitmap(bmp, 100, currPath);
        }
        long ends = new Date().getTime();
        Log.e("DrawableUtil", "缓存文件保存时间" + (ends - starts));
    }
}
