/*
 * A Runnable that ClipDialogListener queues on the activity's thread pool; it asks ImageCutUtils
 * to open the camera for the activity held by the WqPhotoClip plugin.
 */
package com.wellavan.h5.photo;

import org.apache.cordova.util.ImageCutUtils;

class OpenCameraImageTask implements Runnable {
	final ClipDialogListener clipListener;

	OpenCameraImageTask(final ClipDialogListener clipListener) {
		this.clipListener = clipListener;
	}

	@Override
	public void run() {
		ImageCutUtils.openCameraImage(clipListener.clip.activity);
	}
}
