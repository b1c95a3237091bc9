/*
 * Runs on the main thread through LocationCallbackAdapter's handler and turns one tracker result
 * into a call on the location field.
 */
package com.wellavan.lightapp.view;

import com.wellavan.compons.location.LocationInfo;

/**
 * One result of the location field's tracker; the tracker reports a failed session with a null
 * fix as well.
 */
class LocationResultTask implements Runnable {
	private final LocationView_Vertical locationView;
	private final LocationInfo location;

	LocationResultTask(LocationView_Vertical locationView, LocationInfo location) {
		this.locationView = locationView;
		this.location = location;
	}

	public void run() {
		// Null selects the failure path, which leaves any earlier fix in place.
		if (location != null) {
			locationView.onLocated(location);
		} else {
			locationView.onLocateFailed();
		}
	}
}
