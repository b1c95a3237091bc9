/*
 * Holds only the final screen reference and adds no behavior of its own.
 */
package com.wellavan.lightapp.im.activity;

/**
 * Holds a chat screen so that posted work (EnableButtonRunnable) can reach its views later.
 */
class ActivityViewsHolder {
	final IMBaseActivity activity;

	ActivityViewsHolder(IMBaseActivity activity) {
		this.activity = activity;
	}
}
