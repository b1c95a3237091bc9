/*
 * Helpers for album pictures. One computes a BitmapFactory sample size from bounds decoded
 * beforehand; the other maps a MediaStore image id to its file path through the content resolver.
 */
package com.wellavan.compons.camera.bitmap;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

/**
 * Helpers for reading album pictures.
 */
public class AlbumPathUtil {

	/**
	 * Sample size for decoding the picture whose bounds are in options: large enough that the
	 * decoded picture has at most maxNumOfPixels pixels and its shorter side is not below
	 * minSideLength (-1 leaves either limit out). Up to 8 it is rounded up to a power of two,
	 * above 8 to a multiple of 8. For example a 4000x3000 picture with limit 10000 gives 40.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;
		// Smallest sample that brings the pixel count under the cap; 1 when there is no cap.
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
		// Largest sample that keeps both sides at or above minSideLength; 128 when there is no
		// side limit.
		int upperBound = (minSideLength == -1) ? 128
				: (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
		int initialSize;
		// When the two limits conflict, the pixel cap wins.
		if (upperBound < lowerBound) {
			initialSize = lowerBound;
		} else if (maxNumOfPixels == -1 && minSideLength == -1) {
			initialSize = 1;
		} else if (minSideLength == -1) {
			initialSize = lowerBound;
		} else {
			initialSize = upperBound;
		}
		int roundedSize;
		if (initialSize <= 8) {
			roundedSize = 1;
			// Example: initial 5 doubles 1, 2, 4, 8 and gives 8.
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			// Example: initial 10 gives (17 / 8) * 8 = 16.
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}

	/**
	 * 相册图片 id 对应的文件路径；查不到返回 null
	 */
	public static String getImagePathById(Context context, String id) {
		String path = null;
		// Matches on _ID with a bound argument; only the first row is read, and a null cursor
		// gives null.
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, MediaStore.Images.Media._ID + "=?",
				new String[] { id }, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}
}
