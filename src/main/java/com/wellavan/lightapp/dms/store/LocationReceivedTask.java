/*
 * Stores a copy of the located position on the visit screen, where StoreReportConfirmListener
 * reads it for the address and coordinates.
 */
package com.wellavan.lightapp.dms.store;

import com.wellavan.compons.location.LocationInfo;

/** Keeps the located position for the store report. */
class LocationReceivedTask implements Runnable {
	final KSFStoreActivity.TrackerCallback callback;
	final LocationInfo location;

	LocationReceivedTask(KSFStoreActivity.TrackerCallback callback, LocationInfo location) {
		this.callback = callback;
		this.location = location;
	}

	@Override
	public void run() {
		// A null location clears the kept position instead of copying it.
		callback.activity.locationResult = location == null ? null : new LocationInfo(location);
	}
}
