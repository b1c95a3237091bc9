package com.wellavan.lightapp.view;

import com.wellavan.compons.location.LocationCallback;
import com.wellavan.compons.location.LocationInfo;

/**
 * Hands the tracker's result to the location field.
 */
class LocationCallbackAdapter implements LocationCallback {
	private final LocationView_Vertical locationView;

	LocationCallbackAdapter(LocationView_Vertical locationView) {
		this.locationView = locationView;
	}

	public void onLocationReceived(LocationInfo locationInfo) {
		locationView.onLocated(locationInfo);
	}

	public void onLocationFailed() {
		locationView.onLocateFailed();
	}
}
