/*
 * Delivers a thumbnail loaded by ThumbnailLoadThread on the handler's thread, passing the
 * message's drawable and the path fixed at construction to the callback, such as
 * AlbumThumbnailBinder.
 */
package com.wellavan.compons.camera;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class ThumbnailHandler extends Handler {
    final CameraAlbumActivity.ThumbnailLoader adapter;
    final CameraAlbumActivity.ThumbnailCallback callback;
    final String path;

    ThumbnailHandler(CameraAlbumActivity.ThumbnailLoader adapter, CameraAlbumActivity.ThumbnailCallback callback, String path) {
        this.adapter = adapter;
        this.callback = callback;
        this.path = path;
    }

    @Override
    public void handleMessage(Message message) {
        // message.obj must be a Drawable or null; ThumbnailLoadThread sends the result of
        // loadDrawable.
        callback.onImageLoaded((Drawable) (message.obj), path);
    }
}
