package com.wellavan.compons.camera;

import android.view.View;

import com.welmerex.shennongke.client.R;

/**
 * Back and done of CameraAlbumActivity.
 */
class AlbumActionListener implements View.OnClickListener {
	final CameraAlbumActivity activity;

	AlbumActionListener(CameraAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cal_tv_done) {
			activity.finishWithResult();
		} else {
			activity.back();
		}
	}
}
