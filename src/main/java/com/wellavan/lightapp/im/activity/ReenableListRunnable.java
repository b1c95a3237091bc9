/*
 * Sets the owning activity's list view enabled again when run, reaching it through the listener's
 * activity field.
 */
package com.wellavan.lightapp.im.activity;

/**
 * Enables the list again after a tap opened a notice.
 */
class ReenableListRunnable implements Runnable {
	final AdminListItemClickListener listener;

	ReenableListRunnable(AdminListItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.listView.setEnabled(true);
	}
}
