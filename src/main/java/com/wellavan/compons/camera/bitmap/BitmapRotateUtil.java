/*
 * Bitmap edits for pictures: rotation through a Matrix, white shadowed watermark text drawn on a
 * mutable copy, and the rule that maps a picture path to its thumbnail path.
 */
package com.wellavan.compons.camera.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextUtils;

import java.io.File;

/**
 * 照片旋转、加水印、缩略图路径
 */
public class BitmapRotateUtil {

	/**
	 * 按角度旋转图片；0 度或空图原样返回
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
		// Any multiple of 360, including 0 and -360, returns the same bitmap.
		if (bitmap == null || degree % 360 == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * 在图片左下角逐行写水印文字（"\n" 分行）；文字为空时原样返回
	 */
	public static Bitmap addWatermark(Bitmap src, String text) {
		if (src == null || TextUtils.isEmpty(text)) {
			return src;
		}
		// Canvas needs a mutable bitmap, so an immutable one, such as a decoded picture, is copied
		// first.
		Bitmap bitmap = src.isMutable() ? src : src.copy(Bitmap.Config.ARGB_8888, true);
		if (bitmap == null) {
			return src;
		}
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
		// 1080 px wide gives size 36; narrow pictures never go below 12.
		float textSize = Math.max(12f, bitmap.getWidth() / 30f);
		paint.setTextSize(textSize);
		String[] lines = text.split("\n");
		// Baseline of the first line. With 3 lines, size 36 and height 1440 it is 1350, so the
		// lines sit at 1350, 1386 and 1422.
		float y = bitmap.getHeight() - textSize * (lines.length - 1) - textSize / 2;
		for (String line : lines) {
			canvas.drawText(line, textSize / 2, y, paint);
			y += textSize;
		}
		return bitmap;
	}

	/**
	 * 照片的缩略图路径：同目录 thumb/ 下，文件名加 "_thumb"，后缀不变。
	 * 例如 /a/b/x.jpg 对应 /a/b/thumb/x_thumb.jpg
	 */
	public static String getThumbnailPath(String path) {
		if (path == null) {
			return null;
		}
		File file = new File(path);
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		// Only the last dot splits the name, so "a.b.jpg" becomes "a.b_thumb.jpg"; a name with no
		// dot gets no suffix.
		String base = dot >= 0 ? name.substring(0, dot) : name;
		String ext = dot >= 0 ? name.substring(dot) : "";
		return file.getParent() + "/thumb/" + base + "_thumb" + ext;
	}
}
