/*
 * Turns each tracker callback into a LocationResultTask posted to the main thread, sending a
 * failure as a null location.
 */
package com.wellavan.lightapp.view;

import android.os.Handler;
import android.os.Looper;

import com.wellavan.compons.location.LocationCallback;
import com.wellavan.compons.location.LocationInfo;

/**
 * Hands the tracker's result to the location field on the main thread: the tracker reports from
 * its clients' threads and its timeout from a timer thread.
 */
class LocationCallbackAdapter implements LocationCallback {
	private final LocationView_Vertical locationView;
	/**
	 * Bound to the main looper when built, so results reach the view on the UI thread whichever
	 * thread the callback runs on.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	LocationCallbackAdapter(LocationView_Vertical locationView) {
		this.locationView = locationView;
	}

	public void onLocationReceived(LocationInfo locationInfo) {
		handler.post(new LocationResultTask(locationView, locationInfo));
	}

	public void onLocationFailed() {
		handler.post(new LocationResultTask(locationView, null));
	}
}
