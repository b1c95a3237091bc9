/*
 * Delivers a decoded thumbnail from ThumbnailLoadThread to the load callback. It runs on the
 * thread whose Looper the handler was created on and passes along the path it was built with.
 */
package com.wellavan.lightapp.im.gallery.adapter;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class ThumbnailHandler extends Handler {

	final GalleryAdapter.ThumbnailLoader loader;
	final GalleryAdapter.LoadCallback callback;
	final String path;

	ThumbnailHandler(GalleryAdapter.ThumbnailLoader loader, GalleryAdapter.LoadCallback callback, String path) {
		this.loader = loader;
		this.callback = callback;
		this.path = path;
	}

	@Override
	public void handleMessage(Message msg) {
		callback.onLoaded((Drawable) msg.obj, path);
	}
}
