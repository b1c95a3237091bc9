/*
 * Routes the album screen's clicks. Done and send both call saveSelected, and preview calls
 * previewSelected. Any other view, the back button included, calls back().
 */
package com.wellavan.compons.camera;

import android.view.View;

import com.welmerex.shennongke.client.R;

/**
 * Back, preview, send and done of CameraAlbumActivity.
 */
class AlbumActionListener implements View.OnClickListener {
	final CameraAlbumActivity activity;

	AlbumActionListener(CameraAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cal_tv_done:
		case R.id.cal_tv_send:
			activity.saveSelected();
			break;
		case R.id.cal_tv_preview:
			activity.previewSelected();
			break;
		default:
			activity.back();
			break;
		}
	}
}
