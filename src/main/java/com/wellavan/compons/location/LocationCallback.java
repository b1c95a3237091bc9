package com.wellavan.compons.location;

/**
 * Location callback
 */
public interface LocationCallback {
	/**
	 * On location success
	 */
	void onLocationReceived(LocationInfo locationInfo);
	/**
	 * On location fail
	 */
	void onLocationFailed();
}
