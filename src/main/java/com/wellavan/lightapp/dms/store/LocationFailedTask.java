/*
 * Clears the visit screen's kept position when locating fails, so a later report is built without
 * address or coordinates.
 */
package com.wellavan.lightapp.dms.store;

/** No position: the store report goes without one. */
class LocationFailedTask implements Runnable {
	final KSFStoreActivity.TrackerCallback callback;

	LocationFailedTask(KSFStoreActivity.TrackerCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.activity.locationResult = null;
	}
}
