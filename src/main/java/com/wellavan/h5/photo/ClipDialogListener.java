/*
 * Handles the photo-source action sheet that WqPhotoClip shows. Every choice first dismisses the
 * sheet. Taking a photo is then handed to the activity's thread pool as an OpenCameraImageTask,
 * and picking from the album as an OpenLocalImageTask.
 */
package com.wellavan.h5.photo;

import com.wellavan.lightapp.view.ActionSheet;

class ClipDialogListener implements ActionSheet.ActionSheetListener {
	/**
	 * The queued tasks reach the plugin's activity through this field.
	 */
	final WqPhotoClip clip;// 银隐藏类访问外部类对象必须先拿到外部类对象

	ClipDialogListener(final WqPhotoClip clip) {
		this.clip = clip;
	}

	@Override
	public void onCancel() {
		// 取消
		clip.dialog.dismiss();
	}

	@Override
	public void onDismiss() {
	}

	/**
	 * Item 0 is taking a photo and item 1 the album, in the order given to setItems.
	 */
	@Override
	public void onItemClick(int index) {
		if (index == 0) {
			onTakePhoto();
		} else {
			// Any index other than 0, not only 1, opens the album.
			onSelectAlbum();
		}
	}

	public void onSelectAlbum() {
		// 从相册选择
		clip.dialog.dismiss();
		clip.activity.getThreadPool().execute(new OpenLocalImageTask(this));
	}

	public void onTakePhoto() {
		// 拍照
		clip.dialog.dismiss();
		clip.activity.getThreadPool().execute(new OpenCameraImageTask(this));
	}
}
