/*
 * Sets AdminListActivity's unreadButton to GONE, which takes it out of the layout, by reading the
 * activity's field directly.
 */
package com.wellavan.lightapp.im.activity;

import android.view.View;

/**
 * Hides the new-message button once its slide-out has run.
 */
class HideUnreadRunnable implements Runnable {
	final AdminListActivity activity;

	HideUnreadRunnable(AdminListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.unreadButton.setVisibility(View.GONE);
	}
}
