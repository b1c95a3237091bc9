/*
 * A Runnable that ClipDialogListener queues on the activity's thread pool; it asks ImageCutUtils
 * to open local images for the activity held by the WqPhotoClip plugin.
 */
package com.wellavan.h5.photo;

import org.apache.cordova.util.ImageCutUtils;

// 用于打开本地图片
class OpenLocalImageTask implements Runnable { //实现Runnable接口
	final ClipDialogListener clipListener;// 银隐藏类访问外部类对象必须先拿到外部类对象

	OpenLocalImageTask(final ClipDialogListener clipListener) {
		this.clipListener = clipListener;
	}

	@Override
	public void run() {
		ImageCutUtils.openLocalImage(clipListener.clip.activity);
	}
}
