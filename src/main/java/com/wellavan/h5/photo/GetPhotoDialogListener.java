/*
 * Handles the action sheet that WqGetPhoto shows when no single operation was requested. Item 0
 * calls openCamera and any other item calls openAlbum, and the sheet is dismissed after the screen
 * has been started. Cancel and dismiss do nothing, so in those cases the page gets no answer.
 */
package com.wellavan.h5.photo;

import com.wellavan.lightapp.view.ActionSheet;

class GetPhotoDialogListener implements ActionSheet.ActionSheetListener {
	final WqGetPhoto photo;// 银隐藏类访问外部类对象必须先拿到外部类对象

	GetPhotoDialogListener(final WqGetPhoto photo) {
		this.photo = photo;
	}

	@Override
	public void onCancel() {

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
			onSelectAlbum();
		}
	}

	public void onSelectAlbum() {
		photo.openAlbum();
		photo.photoDialog.dismiss();
	}

	public void onTakePhoto() {
		photo.openCamera();
		photo.photoDialog.dismiss();
	}
}
