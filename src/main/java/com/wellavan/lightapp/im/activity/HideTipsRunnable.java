/*
 * Sets XiaomishuActivity's unreadButton to GONE, which takes it out of the layout; it reads the
 * field directly.
 */
package com.wellavan.lightapp.im.activity;

import android.view.View;

/**
 * Hides the new-message button once its slide-out has run.
 */
class HideTipsRunnable implements Runnable {
	final XiaomishuActivity activity;

	HideTipsRunnable(XiaomishuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.unreadButton.setVisibility(View.GONE);
	}
}
