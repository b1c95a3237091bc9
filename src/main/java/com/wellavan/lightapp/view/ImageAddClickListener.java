/*
 * Opens a picture field's sources when its add link is tapped, calling the field's openSource
 * directly or through an ActionSheet whose choice goes to ImageSourceListener.
 */
package com.wellavan.lightapp.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.welmerex.shennongke.client.R;

/**
 * Add link of a picture field: the camera at once, or a choice of camera and album when the album
 * is allowed.
 */
class ImageAddClickListener implements View.OnClickListener {
	private final ImagePreview_Vertical preview;

	ImageAddClickListener(ImagePreview_Vertical preview) {
		this.preview = preview;
	}

	public void onClick(View v) {
		// Without album access the camera opens at once and no sheet is shown.
		if (!preview.allowSelect) {
			preview.openSource(0);
			return;
		}
		ActionSheet sheet = new ActionSheet(preview.getContext());
		sheet.setItems(new String[] { preview.getContext().getString(R.string.ipv_take_photo),
				preview.getContext().getString(R.string.ipv_from_album) }, new ImageSourceListener(preview, sheet));
		// The field's context must be an Activity, because the sheet is anchored to that window's
		// decor view.
		sheet.showAtLocation(((Activity) preview.getContext()).getWindow().getDecorView(),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}
