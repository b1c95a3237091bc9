/*
 * Runnable posted after a place is picked; it calls back into the listener's activity to search
 * nearby customers again.
 */
package com.wellavan.lightapp.kehu;

/**
 * Posted after a location is picked on the add-customer form: looks again for customers near the
 * new position.
 */
class CMSearchDelayedRefresh implements Runnable {

	final LocationSelectListener listener;

	CMSearchDelayedRefresh(LocationSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// Reaches the activity through the listener it was built with; the activity must still be
		// alive when this runs.
		listener.activity.onLocationRefreshed();
	}
}
