/*
 * Routes the camera screen's clicks. The shutter takes a photo, done finishes with the result, and
 * any other view, the back button included, calls back().
 */
package com.wellavan.compons.camera;

import android.view.View;

import com.welmerex.shennongke.client.R;

/**
 * Back, shutter and done of ContinueCameraActivity.
 */
class CameraActionListener implements View.OnClickListener {
	final ContinueCameraActivity activity;

	CameraActionListener(ContinueCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ccc_tv_shutter:
			activity.takePhoto();
			break;
		case R.id.ccc_tv_done:
			activity.finishWithResult();
			break;
		default:
			activity.back();
			break;
		}
	}
}
