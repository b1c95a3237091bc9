package com.wellavan.lightapp.syorder.view;

import com.wellavan.lightapp.view.ActionSheet;

class ImagePreviewDialogListener implements ActionSheet.ActionSheetListener {

	final SyImagePreview preview;

	ImagePreviewDialogListener(SyImagePreview preview) {
		this.preview = preview;
	}

	/**
	 * Nothing to do on cancel.
	 */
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
			onPickAlbum();
		}
	}

	public void onTakePhoto() {
		// Each action starts before the action sheet is dismissed.
		this.preview.takePhoto();
		this.preview.actionSheet.dismiss();
	}

	public void onPickAlbum() {
		this.preview.pickFromAlbum();
		this.preview.actionSheet.dismiss();
	}

}
