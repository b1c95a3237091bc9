/*
 * Runnable that copies a located position into the activity. It stores a copy of the LocationInfo,
 * plus the address and a "lat,lng" string on the sales record. A null location blanks both
 * strings, as LocationClearTask does.
 */
package com.wellavan.lightapp.sales;

import com.wellavan.compons.location.LocationInfo;
import com.wellavan.compons.location.MapUtils;

class LocationUpdateTask implements Runnable {
	final LocationInfo location;
	final SalesInfoActivity.LocateListener owner;

	LocationUpdateTask(SalesInfoActivity.LocateListener owner, LocationInfo location) {
		this.owner = owner;
		this.location = location;
	}

	@Override
	public void run() {
		if (location != null) {
			MapUtils.convertCoord(location.getLatitude(), location.getLongitude(), location.getLocType());
			owner.activity.locationInfo = new LocationInfo(location);
			owner.activity.salesInfo.address = owner.activity.locationInfo.getAddress();
			// For latitude 31.2 and longitude 121.5 this stores "31.2,121.5".
			owner.activity.salesInfo.latLng = String.format("%s,%s", owner.activity.locationInfo.getLatitude(), owner.activity.locationInfo.getLongitude());
		} else {
			owner.activity.salesInfo.address = "";
			owner.activity.salesInfo.latLng = "";
		}
	}

}
