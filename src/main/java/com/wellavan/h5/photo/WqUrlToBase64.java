/*
 * Keeps the callback and passes the raw arguments to ImageBase64Task on Cordova's thread pool.
 * fileToBase64 is the helper that turns one local file into base64 text.
 */
package com.wellavan.h5.photo;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;

/**
 * 本地图片转 base64：参数 {path:[...]}，回调 [{path, name, src}]
 */
public class WqUrlToBase64 extends CordovaPlugin {
	CallbackContext callbackContext;

	/**
	 * Reads the whole file into memory in 8 KB chunks and encodes it with Base64.DEFAULT, which
	 * wraps the output into lines. A missing file throws FileNotFoundException, and the stream is
	 * closed even when reading fails.
	 */
	public static String fileToBase64(String path) throws IOException {
		FileInputStream in = new FileInputStream(path);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
		} finally {
			in.close();
		}
	}

	@Override
	public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
		this.callbackContext = callbackContext;
		cordova.getThreadPool().execute(new ImageBase64Task(this, args));
		return true;
	}
}
