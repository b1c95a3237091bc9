/*
 * Loads one thumbnail drawable in the background and stores it in the loader's imageCache as a
 * soft reference, which the garbage collector may clear under memory pressure. It then posts the
 * drawable to the handler with what 0 for display.
 */
package com.wellavan.compons.camera;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

class ThumbnailLoadThread  extends Thread{
    final CameraAlbumActivity.ThumbnailLoader adapter;
    final String path;
    final String cacheKey;
    final Handler handler;

    ThumbnailLoadThread(CameraAlbumActivity.ThumbnailLoader adapter, String path, String cacheKey, Handler handler) {
        this.adapter = adapter;
        this.path = path;
        this.cacheKey = cacheKey;
        this.handler = handler;
    }

    public void run() {
        Drawable drawable = adapter.loadDrawable(path, cacheKey);

        // The cache is keyed by path, while cacheKey goes only to loadDrawable; a null drawable is
        // cached too.
        adapter.imageCache.put(path, new SoftReference<Drawable>(drawable));

        Message msg = handler.obtainMessage(0, drawable);
        handler.sendMessage(msg);
    }
}
