/*
 * Forwards a click to the preview's refresh method, reached through the adapter's preview
 * reference.
 */
package com.wellavan.lightapp.syorder.view;

import android.view.View;

class ImagePreviewRefreshListener implements View.OnClickListener {

	final SyImagePreview.ImagePreviewAdapter adapter;

	ImagePreviewRefreshListener(SyImagePreview.ImagePreviewAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		this.adapter.preview.refresh();
	}

}
