/*
 * Saves a compressed copy of the activity's preview bitmap to its thumbnail path on a background
 * thread, and logs how many milliseconds the write took.
 */
package com.wellavan.compons.camera;

import android.graphics.Bitmap;
import android.util.Log;

import com.wellavan.compons.camera.bitmap.BitmapFileUtil;

import java.util.Date;

class CacheSaveThread extends Thread {
    final ContinueCameraNewActivity activity;

    CacheSaveThread(ContinueCameraNewActivity activity) {
        this.activity = activity;
    }
    public void run() {
        super.run();
        Bitmap ndbmp = BitmapFileUtil.compressBitmap(activity.previewBitmap);
        String ndthumb = new String(activity.thumbPath);
        long time = new Date().getTime();
        // If compression returns null no file is written, but the elapsed time is still logged.
        if (ndbmp != null) {
            BitmapFileUtil.saveBitmap(ndbmp, 100, ndthumb);
        }
        Log.e("DrawableUtil", "缓存文件保存时间" + (new Date().getTime() - time));

    }
}
