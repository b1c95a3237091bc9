/*
 * A background task that deletes the local file named by the path field in the first argument held
 * by a WqPhotoDelete. It also stores the argument string back into the plugin's argsJson field. An
 * empty argument, an object without path, or a file that does not exist leaves the disk unchanged,
 * and malformed JSON is only printed.
 */
package com.wellavan.h5.photo;

import android.text.TextUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class DeletePhotoTask implements Runnable {
	final WqPhotoDelete photoDelete;// 银隐藏类访问外部类对象必须先拿到外部类对象

	DeletePhotoTask(final WqPhotoDelete photoDelete) {
		this.photoDelete = photoDelete;
	}

	@Override
	public void run() {
		JSONObject jsonObject;
		try {
			photoDelete.argsJson = photoDelete.args.getString(0);
			if (!TextUtils.isEmpty(photoDelete.argsJson)) {

				jsonObject = new JSONObject(photoDelete.argsJson);
				if (jsonObject.has("path")) {
					String fileString = jsonObject.getString("path");
					File file = new File(fileString);
					if (file.exists()) {
						// The result of delete is ignored, and this task sends no callback.
						file.delete();
					}

				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
