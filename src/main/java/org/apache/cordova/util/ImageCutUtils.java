/*
 * Starts the system camera or an album picker for an H5 clip request. When the result comes back
 * through WqCordovaActivity.onActivityResult, it decodes the picture, crops its centre to the size
 * the activity holds, and answers callbackContextClip with a JPEG data URL. The camera writes to
 * one fixed file, which is read back afterwards.
 */
package org.apache.cordova.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import com.welmerex.gaea.client.paths.PathConstants;

import org.apache.cordova.WqCordovaActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

/**
 * 拍照或从相册取一张图，按 H5 给的宽高裁剪后以 base64 回给页面（WqPhotoClip）
 */
public class ImageCutUtils {
	public static final int REQUEST_CAMERA = 0x3001;
	public static final int REQUEST_ALBUM = 0x3002;

	/**
	 * Each capture overwrites the same file; mkdirs creates the folder first so the camera can
	 * write into it.
	 */
	static File cameraFile() {
		File dir = new File(PathConstants.cameraDir + "/clip/");
		dir.mkdirs();
		return new File(dir, "clip_camera.jpg");
	}

	public static void openCameraImage(final WqCordovaActivity activity) {
		final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile()));
		// Posted to the UI thread so callers on a plugin thread can start it.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.startActivityForResult(intent, REQUEST_CAMERA);
			}
		});
	}

	public static void openLocalImage(final WqCordovaActivity activity) {
		final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.startActivityForResult(intent, REQUEST_ALBUM);
			}
		});
	}

	/**
	 * The picture chosen: cut to clipWidth x clipHight from its centre and sent to
	 * callbackContextClip; true when the request was one of these.
	 */
	public static boolean onActivityResult(WqCordovaActivity activity, int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM) {
			return false;
		}
		if (activity.callbackContextClip == null || resultCode != android.app.Activity.RESULT_OK) {
			// Own codes return true even when cancelled or when no callback is set, so Cordova
			// does not handle them as well.
			return true;
		}
		try {
			Bitmap bitmap;
			if (requestCode == REQUEST_CAMERA) {
				bitmap = BitmapFactory.decodeFile(cameraFile().getAbsolutePath());
			} else {
				InputStream in = activity.getContentResolver().openInputStream(data.getData());
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			}
			Bitmap clipped = clip(bitmap, activity.clipWidth, activity.clipHight);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// JPEG at quality 90, Base64 without line breaks so the data URL stays one string.
			clipped.compress(Bitmap.CompressFormat.JPEG, 90, out);
			activity.callbackContextClip.success("data:image/jpeg;base64,"
					+ Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
		} catch (Exception e) {
			activity.callbackContextClip.error(e.getMessage() == null ? "" : e.getMessage());
		}
		return true;
	}

	static Bitmap clip(Bitmap bitmap, int width, int height) {
		if (width <= 0 || height <= 0) {
			return bitmap;
		}
		// The larger ratio makes the scaled picture cover the target in both directions: 400 x 300
		// into 200 x 200 gives scale 0.667, a 267 x 200 picture, and a crop from x 33, y 0.
		float scale = Math.max(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
		// Math.max guards against rounding to a pixel below the target, which would push the crop
		// out of bounds.
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(width, Math.round(bitmap.getWidth() * scale)),
				Math.max(height, Math.round(bitmap.getHeight() * scale)), true);
		return Bitmap.createBitmap(scaled, (scaled.getWidth() - width) / 2, (scaled.getHeight() - height) / 2, width,
				height);
	}
}
