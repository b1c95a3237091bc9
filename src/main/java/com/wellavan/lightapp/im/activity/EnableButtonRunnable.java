/*
 * When run, re-enables the action button of the activity reached through the given
 * ActivityViewsHolder.
 */
package com.wellavan.lightapp.im.activity;

class EnableButtonRunnable implements Runnable {
	final ActivityViewsHolder holder;

	EnableButtonRunnable(ActivityViewsHolder activityViewsHolder) {
		holder = activityViewsHolder;
	}

	@Override
	public void run() {
		holder.activity.actionButton.setEnabled(true);
	}
}
