/*
 * Decodes one thumbnail off the UI thread, stores it in the loader's cache under its path, and
 * posts it to the handler.
 */
package com.wellavan.lightapp.im.gallery.adapter;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

class ThumbnailLoadThread extends Thread {
	final String path;
	final String thumbnailId;
	final GalleryAdapter.ThumbnailLoader loader;
	final Handler handler;

	ThumbnailLoadThread(GalleryAdapter.ThumbnailLoader loader, String path, String thumbnailId, Handler handler) {
		this.loader = loader;
		this.path = path;
		this.thumbnailId = thumbnailId;
		this.handler = handler;
	}

	@Override
	public void run() {
		Drawable thumbnail = loader.decodeThumbnail(path, thumbnailId);
		// The thumbnail is cached before it is posted, so a later rebind finds it through
		// loadDrawable without decoding again.
		loader.cache.put(path, new SoftReference<Drawable>(thumbnail));
		Message msg = handler.obtainMessage(0, thumbnail);
		handler.sendMessage(msg);
	}
}
