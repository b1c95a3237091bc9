/*
 * Keeps decoded pictures in one process-wide LruCache keyed by path, capped at an eighth of the
 * heap limit, with sizes counted in KB.
 */
package com.wellavan.lightapp.im.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * Decoded chat pictures by path, the most recent kept up to an eighth of the memory.
 */
public class BitmapCache {
	private static BitmapCache instance;
	private final LruCache<String, Bitmap> cache;

	private BitmapCache() {
		// Example: a 256 MB heap limit gives 262144 KB / 8 = 32768 KB.
		int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		cache = new LruCache<String, Bitmap>(maxKb) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Sizes are in KB to match maxKb: a 1000×1000 ARGB_8888 bitmap has 4000000 bytes
				// and counts as 4000000 / 1024 = 3906.
				return value.getByteCount() / 1024;
			}
		};
	}

	public static synchronized BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	public Bitmap getBitmap(String path) {
		return path == null ? null : cache.get(path);
	}

	public void putBitmap(String path, Bitmap bitmap) {
		// Null paths and null bitmaps are ignored, because LruCache rejects null keys and values.
		if (path != null && bitmap != null) {
			cache.put(path, bitmap);
		}
	}
}
