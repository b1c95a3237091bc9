/*
 * Applies a location result to the cart activity's order. It copies the location into
 * currentLocation and sets the order's address and "lat,lng" location, or clears both when no
 * location arrived.
 */
package com.wellavan.lightapp.dms.store;

import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.MapUtils;

class LocationResultTask implements Runnable {
	final DMSStoreCartActivity.ActivityHolder activityHolder;
	final LocationInfo location;

	LocationResultTask(DMSStoreCartActivity.ActivityHolder activityHolder, LocationInfo location) {
		this.activityHolder = activityHolder;
		this.location = location;
	}

	@Override
	public void run() {
		if (this.location != null) {
			MapUtils.convertCoord(
					location.getLatitude(), location.getLongitude(),
					location.getLocType());
			activityHolder.cartActivity.currentLocation = new LocationInfo(
					location);

			activityHolder.cartActivity.order.address = activityHolder.cartActivity.currentLocation
					.getAddress();
			// Reads from the copy; for example, latitude 31.23 and longitude 121.47 give
			// "31.23,121.47".
			activityHolder.cartActivity.order.location = String.format("%s,%s",
					activityHolder.cartActivity.currentLocation.getLatitude(),
					activityHolder.cartActivity.currentLocation.getLongitude());
		} else {
			activityHolder.cartActivity.order.address = "";
			activityHolder.cartActivity.order.location = "";
		}
	}
}
