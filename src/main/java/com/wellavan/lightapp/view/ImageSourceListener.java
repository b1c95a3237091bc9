/*
 * Forwards the sheet's choice to the field: the sheet is dismissed first, then the index goes
 * straight to openSource, where 0 means camera and any other index the album.
 */
package com.wellavan.lightapp.view;

/**
 * Choice of a picture field's add sheet: item 0 the camera, item 1 the album.
 */
class ImageSourceListener implements ActionSheet.ActionSheetListener {
	private final ImagePreview_Vertical preview;
	private final ActionSheet sheet;

	ImageSourceListener(ImagePreview_Vertical preview, ActionSheet sheet) {
		this.preview = preview;
		this.sheet = sheet;
	}

	public void onCancel() {
	}

	public void onDismiss() {
	}

	public void onItemClick(int index) {
		sheet.dismiss();
		preview.openSource(index);
	}
}
