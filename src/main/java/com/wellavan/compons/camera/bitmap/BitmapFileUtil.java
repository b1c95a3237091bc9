/*
 * JPEG file helpers for pictures. compressBitmap and loadSampledBitmap cap the long side at
 * THUMB_SIZE, with loadSampledBitmap first reading the bounds to subsample the decode; saveBitmap
 * writes a bitmap as JPEG, and compressImageFile chains decode, scale and save.
 */
package com.wellavan.compons.camera.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 照片的压缩、缩略图与保存
 */
public class BitmapFileUtil {
	/** 缩略图最长边 */
	public static final int THUMB_SIZE = 200;

	/**
	 * 缩成最长边不超过 THUMB_SIZE 的缩略图；空图返回 null
	 */
	public static Bitmap compressBitmap(Bitmap bitmap) {
		if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
			return null;
		}
		int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (max <= THUMB_SIZE) {
			// Already small enough: the same bitmap is returned, not a copy.
			return bitmap;
		}
		// 4000x3000 gives scale 0.05 and 200x150; Math.max(1, …) keeps very thin pictures at least
		// 1 px.
		float scale = THUMB_SIZE / (float) max;
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
				Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
	}

	/**
	 * 以 JPEG 写入 path（按需建目录），成功返回 true
	 */
	public static boolean saveBitmap(Bitmap bitmap, int quality, String path) {
		if (bitmap == null || path == null) {
			return false;
		}
		try {
			File file = new File(path);
			if (file.getParentFile() != null) {
				// Creates missing folders such as thumb/ before writing.
				file.getParentFile().mkdirs();
			}
			FileOutputStream out = new FileOutputStream(file);
			boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			out.flush();
			out.close();
			return ok;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 按缩略图大小采样读入图片；读不出返回 null
	 */
	public static Bitmap loadSampledBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Bounds-only pass: no pixels are allocated, and only outWidth and outHeight are filled.
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		// The cap is 160000 pixels: 4000x3000 gives ceil(sqrt(75)) = 9, rounded to 16, decodes at
		// about 250x187 and is then scaled to 200x150.
		options.inSampleSize = AlbumPathUtil.calculateInSampleSize(options, -1, THUMB_SIZE * THUMB_SIZE * 4);
		options.inJustDecodeBounds = false;
		return compressBitmap(BitmapFactory.decodeFile(path, options));
	}

	/**
	 * 把 src 缩成宽不超过 width 的 JPEG 写到 dest；读不出或写失败返回 false
	 */
	public static boolean compressImageFile(String src, int width, String dest, boolean scale) {
		Bitmap bitmap = BitmapFactory.decodeFile(src);
		if (bitmap == null) {
			return false;
		}
		if (scale && width > 0 && bitmap.getWidth() > width) {
			// Height keeps the aspect ratio with integer division, e.g. 1440x1080 at width 720
			// gives 540.
			bitmap = Bitmap.createScaledBitmap(bitmap, width,
					Math.max(1, bitmap.getHeight() * width / bitmap.getWidth()), true);
		}
		return saveBitmap(bitmap, 80, dest);
	}
}
